package de.quaririx.app.ui.planer
