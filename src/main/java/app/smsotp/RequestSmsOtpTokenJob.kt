/*
 * Asks the repository to send an SMS code to the phone number and forwards each result into the
 * calling LiveData builder.
 */
package app.smsotp

import androidx.lifecycle.LiveDataScope

import app.result.Result

import logging.Logger

import kotlinx.coroutines.flow.catch

suspend fun LiveDataScope<Result<*>>.requestSmsOtpTokenJob(viewModel: SmsOtpVerificationViewModel, phoneNumber: String)
{
    // Exceptions are only logged, so observers receive no failure result.
    viewModel.userRepository
            .requestSmsOtpToken("SMS_OTP_API_KEY_PLACEHOLDER",phoneNumber)
        .catch { Logger.error(it) }

        .collect { result ->
            emit(result)
        }
}
