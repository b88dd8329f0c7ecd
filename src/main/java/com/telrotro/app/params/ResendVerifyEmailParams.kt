/*
 * Carries one flag, which AccountRepository.resendVerifyEmail passes to the resend call.
 */
package com.telrotro.app.params

data class ResendVerifyEmailParams(val sendTextVerification: Boolean)
