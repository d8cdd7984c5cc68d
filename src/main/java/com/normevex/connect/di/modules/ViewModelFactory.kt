/*
 * Creates ViewModels by looking up the requested class in an injected map of providers and asking
 * that provider for an instance.
 */
package com.normevex.connect.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
class ViewModelFactory
internal constructor(private val providers: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup uses the exact class passed in as the key, so a subclass or supertype of a
        // registered ViewModel does not match.
        val provider: Provider<ViewModel>? = providers[modelClass]
        return provider?.get() as T
    }
}
