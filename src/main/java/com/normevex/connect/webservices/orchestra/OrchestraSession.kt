/*
 * Keeps the signed-in user's Orchestra and SIP accounts, auth token, license time, PBX host and
 * chat URL in one private SharedPreferences file. Each property loads lazily into its backing
 * field on first read and writes through on every set. Credentials and the token pass through the
 * StringCipher, and any cipher failure becomes null instead of an exception. saveAccounts
 * registers the SIP account with the SIP service, logout clears all stored values, and shutdown
 * also removes the SIP account and stops the service.
 */
package com.normevex.connect.webservices.orchestra

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import com.google.gson.Gson
import com.normevex.connect.CallTimeConstants
import com.normevex.connect.helpers.AppPreferences
import com.normevex.connect.helpers.PushPreferences
import com.normevex.connect.utils.IdHashing
import com.normevex.connect.webservices.orchestra.models.mapped.Account
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount
import com.normevex.crypto.StringCipher
import it.telecomitalia.collaboration.BuildConfig
import it.telecomitalia.collaboration.R
import timber.log.Timber
import net.gotev.sipservice.SipAccountData
import net.gotev.sipservice.SipServiceCommand
import java.util.concurrent.TimeUnit

class OrchestraSession(private val context: Context, private val gson: Gson, private val crypto: StringCipher,
                       private val sipConfig: AppPreferences, private val pushTokenHelper: PushPreferences) {
    /**
     * Static copy of the chat URL, readable without an instance. It is filled when a session is
     * constructed, on each chatUrl read that loads from storage, and on each chatUrl set.
     */
    companion object {
        @JvmStatic
        var cachedChatUrl: String? = null
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("encrypted_session_cache", Context.MODE_PRIVATE)

    private val sessionTtl = TimeUnit.SECONDS.toSeconds(180)  // Session is valid for 3 min

    init {
        cachedChatUrl = prefs.getString("ng_chat_url", null)
    }

    var account: Account? = null
        get() {
            // A null field means not yet loaded. The stored JSON holds encrypted username and
            // password, so both are decrypted after parsing; a failed decrypt leaves them null.
            if (field == null) {
                prefs.getString("ng_account", null)?.let {
                    field = gson.fromJson(it, Account::class.java)
                    field?.username = decrypt(field?.username)
                    field?.password = decrypt(field?.password)
                }
            }
            return field
        }
        set(value) {
            field = value
            // The object from copy() gets the encrypted credentials and is what gets serialized.
            // Setting null writes Gson's "null" text, which clearAccount then removes.
            val encrypted = value?.copy()
            encrypted?.apply {
                username = encrypt(username)
                password = encrypt(password)
            }
            prefs.edit().putString("ng_account", gson.toJson(encrypted)).apply()
        }

    var sipAccount: SipAccount? = null
        get() {
            if (field == null) {
                prefs.getString("ng_sip_account", null)?.let {
                    field = gson.fromJson(it, SipAccount::class.java)
                    field?.privateId = decrypt(field?.privateId)
                    field?.password = decrypt(field?.password)
                }
            }
            return field
        }
        set(value) {
            field = value
            val encrypted = value?.copy()
            encrypted?.apply {
                privateId = encrypt(privateId)
                password = encrypt(password)
            }
            prefs.edit().putString("ng_sip_account", gson.toJson(encrypted)).apply()
        }

    var token: String? = null
        get() = synchronized(OrchestraSession::class.java) {
            if (field == null)
                field = decrypt(prefs.getString("token", null))

            field
        }
        set(value) {
            field = value
            prefs.edit().putString("token", encrypt(value)).apply()
        }

    var license: Long = 0
        get() {
            // 0 means both "not loaded" and "no license", so a zero value rereads prefs on every
            // access.
            if (field == 0L)
                field = prefs.getLong("ng_license", 0)

            return field
        }
        set(value) {
            field = value
            prefs.edit().putLong("ng_license", field).apply()
        }

    var ngUrl: String? = null
        get() {
            if (field == null)
                field = prefs.getString("ng_url", null)

            return field
        }
        set(value) {
            // This must run before field is assigned: it compares the new host with the current
            // ngUrl and resets the stored SIP port only when they differ.
            clearSipOnUrlChange(value)
            field = value
            prefs.edit().putString("ng_url", value).apply()
        }

    var lastUsername: String? = null
        get() {
            if (field == null)
                field = decrypt(prefs.getString("last_username", null))

            return field
        }
        set(value) {
            field = value
            prefs.edit().putString("last_username", encrypt(value)).apply()
        }

    var chatUrl: String? = null
        get() {
            if (field == null) {
                field = prefs.getString("ng_chat_url", null)
                cachedChatUrl = field
            }

            return field
        }
        set(value) {
            field = value
            prefs.edit().putString("ng_chat_url", value).apply()
            cachedChatUrl = field
        }

    /**
     * Returns the decrypted pair only when both parts are non-blank; TokenAuthenticator logs in
     * again with it, and null means no re-login.
     */
    fun getCredentials(): Pair<String, String>? {
        val user = account?.username
        val password = account?.password
        return if (!user.isNullOrBlank() && !password.isNullOrBlank()) {
            Pair(user, password)
        } else {
            null
        }
    }

    /**
     * license is a server time in seconds and sessionTtl is 180. With license 1000, a check at
     * second 1179 passes (1180 > 1179), and from 1180 on it fails, so LicenseInterceptor fetches a
     * new one.
     */
    fun isLicenseValid() = license + sessionTtl > System.currentTimeMillis() / 1000

    /**
     * Each clear helper first sets the property through its setter and then removes its key.
     */
    fun logout() {
        setLoggedIn(false)
        clearAccount()
        clearSipAccount()
        clearToken()
        clearLicense()
    }

    fun setLoggedIn(isLoggedIn: Boolean?) {
        // The !! throws NullPointerException on a null argument before anything is written.
        prefs.edit().putBoolean("logged_in", isLoggedIn!!).apply()
    }

    @Suppress("SameParameterValue")
    private fun setEncryption(encrypt: Boolean) {
        SipServiceCommand.setEncryption(context, encrypt, BuildConfig.APPLICATION_ID)
    }

    fun saveAccounts(account: Account, sipAccount: SipAccount) {
        setEncryption(true)
        setupAccount(account)
        setupSipAccount(sipAccount)
    }

    fun setupAccount(newAccount: Account?) {
        Timber.d("Setup account")

        // Reads through the getter, so an equal account already in storage also skips the write.
        if (account != null && account == newAccount) {
            Timber.d("Account already set")
            return
        }

        account = newAccount
    }

    fun setupSipAccount(newAccount: SipAccount) {
        // A parseable port from AppPreferences overrides the account's port. This mutates
        // newAccount, so the stored sipAccount keeps that port.
        sipConfig.sipPort?.toIntOrNull()?.let { newAccount.port = it }

        // The call id hashes the FCM token followed by privateId, so it changes when either of
        // them changes.
        val data = SipAccountData()
                .setCallId(IdHashing.hash(pushTokenHelper.fcmToken + newAccount.privateId))
                .setUsername(newAccount.privateId)
                .setPassword(newAccount.password)
                .setRealm(newAccount.realm)
                .setHost(newAccount.host)
                .setPort(newAccount.port)
                .setTcpTransport(true)
                .setRegExpirationTimeout(CallTimeConstants.twoWeeksInSeconds)
                .setContactUriParams(buildContactUriParams())

        sipConfig.codecPriorities?.let {
            SipServiceCommand.setAccountWithCodecs(
                    context,
                    data,
                    it)
        } ?: run { SipServiceCommand.setAccount(context, data) }

        sipAccount = newAccount
    }

    private fun clearSipOnUrlChange(newUrl: String?) {
        if (ngUrl != newUrl) {
            sipConfig.resetSipPort()
        }
    }

    private fun decrypt(encrypted: String?) = try { crypto.decrypt(encrypted) } catch (e: Exception) { null }
    private fun encrypt(decrypted: String?) = try { crypto.encrypt(decrypted) } catch (e: Exception) { null }

    fun shutdown() {
        Timber.d("Shutdown account")
        // With no SIP account, shutdown returns here and skips logout and the service stop.
        val sipAccount = sipAccount ?: return

        SipServiceCommand.removeAccount(context, sipAccount.idString)
        logout()

        // Handler() binds to the calling thread's Looper, so shutdown must run on a thread that
        // has one; stop follows 2000 ms after removeAccount and logout.
        Handler().postDelayed({
            SipServiceCommand.stop(context)
        }, 2000)
    }

    private fun clearAccount() {
        account = null
        prefs.edit().remove("ng_account").apply()
    }

    private fun clearLicense() {
        license = 0
        prefs.edit().remove("ng_license").apply()
    }

    private fun clearSipAccount() {
        sipAccount = null
        prefs.edit().remove("ng_sip_account").apply()
    }

    private fun clearToken() {
        token = null
        prefs.edit().remove("token").apply()
    }

    /**
     * These are push-notification contact parameters: project id, a fixed pn-type of google, and
     * the current FCM token.
     */
    private fun buildContactUriParams() =
            ";app-id=${context.resources.getString(R.string.project_id)};pn-type=google;pn-tok=${pushTokenHelper.fcmToken}"
}
