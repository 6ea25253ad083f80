package app.billboard

import M1.h_2
import M1.v_2

internal object ServiceLocator {
    fun <T> getService(moshiBuilder: v_2, serviceInterface: Class<*>, fieldName: String, expression: String): h_2<T> {
        return moshiBuilder.f(serviceInterface, emptySet(), fieldName)
    }
}
