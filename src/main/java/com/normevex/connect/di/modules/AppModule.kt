/*
 * Supplies app-wide objects: the Initializer itself as the Context, the ContentResolver of its
 * application context, a new Gson for each call, and the cipher returned by
 * StringCipher.getCipher().
 */
package com.normevex.connect.di.modules

import android.content.ContentResolver
import android.content.Context
import com.google.gson.Gson
import com.normevex.connect.Initializer
import com.normevex.crypto.StringCipher

class AppModule {

    fun provideContext(initializer: Initializer): Context {
        return initializer
    }

    fun provideContentResolver(context: Context) : ContentResolver {
        return context.applicationContext.contentResolver
    }

    fun provideGson(): Gson { return Gson() }

    fun provideCryptoProvider() : StringCipher {
        return StringCipher.getCipher()
    }

}
