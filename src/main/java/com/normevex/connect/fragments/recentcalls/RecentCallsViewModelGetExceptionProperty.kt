/*
 * Describes the exception property of RecentCallsDataSource as a reflective property reference. It
 * gives the property's name, owning class and JVM getter signature, and reads the LiveData from a
 * receiver cast to that class.
 */
package com.normevex.connect.fragments.recentcalls

internal object RecentCallsViewModelGetExceptionProperty : kotlin.jvm.internal.PropertyReference1() {
    override val name: String
        get() = "exception"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecentCallsDataSource::class.java)
    }

    override fun getSignature(): String {
        return "getException()Landroidx/lifecycle/MutableLiveData;"
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as RecentCallsDataSource).exception
    }
}
