/*
 * Declares four named states: DONE, LOADING, ERROR and EMPTY.
 */
package com.normevex.connect.webservices.orchestra.utils

enum class NetworkState {
    DONE,
    LOADING,
    ERROR,
    EMPTY
}
