package de.quaririx.app.konten

class KontenBlattLambda0 : Function0<Any?> {
    override fun invoke(): Any? {
        // Asks anfangsWert() afresh on every call; nothing is cached here.
        return KontenBlattInhalt.anfangsWert()
    }
}
