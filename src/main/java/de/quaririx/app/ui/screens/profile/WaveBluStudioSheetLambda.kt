package de.quaririx.app.ui.screens.profile
