/*
 * Lets Dagger inject an Initializer, with an abstract builder for the injector.
 */
package com.normevex.connect.di

import com.normevex.connect.Initializer
import dagger.android.AndroidInjector

interface InitializerSubcomponent : AndroidInjector<Initializer> {

    abstract class Builder : AndroidInjector.Builder<Initializer>()
}
