/*
 * Maps numeric error codes from the Orchestra service to entries that carry the string resource id
 * of the message shown to the user.
 */
package com.normevex.connect.webservices.orchestra

import it.telecomitalia.collaboration.R

enum class Errors(val code: Int, val messageId: Int) {
    GENERIC(400, R.string.an_error_occurred),
    UNAUTHORIZED(401, R.string.permission_denied),
    NO_MORE_LICENSES(5126, R.string.no_more_licenses),
    INVALID_PBX_URL(499, R.string.invalid_pbx_address),
    INVALID_CERTIFICATE(408, R.string.invalid_certificate_error),
    PINNING_FAILED(1202, R.string.invalid_certificate_error),
    SERVER(500, R.string.invalid_data_received_from_pbx),
    TIMEOUT(408, R.string.no_connection);

    companion object {
        /**
         * Branches are tried top to bottom, so 408 matches INVALID_CERTIFICATE before TIMEOUT.
         * Code 400 and any unlisted code, such as 404, fall through to GENERIC.
         */
        fun fromCode(code: Int): Errors = when (code) {
            Errors.UNAUTHORIZED.code -> Errors.UNAUTHORIZED
            Errors.NO_MORE_LICENSES.code -> Errors.NO_MORE_LICENSES
            Errors.INVALID_PBX_URL.code -> Errors.INVALID_PBX_URL
            Errors.INVALID_CERTIFICATE.code -> Errors.INVALID_CERTIFICATE
            Errors.PINNING_FAILED.code -> Errors.PINNING_FAILED
            Errors.SERVER.code -> Errors.SERVER
            Errors.TIMEOUT.code -> Errors.TIMEOUT
            else -> Errors.GENERIC
        }
    }
}
