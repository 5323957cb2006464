/*
 * Submits the entered code with its phone number for checking and forwards each repository result
 * into the calling LiveData builder.
 */
package app.smsotp

import androidx.lifecycle.LiveDataScope

import app.result.Result

import logging.Logger

import kotlinx.coroutines.flow.catch

suspend fun LiveDataScope<Result<*>>.verifySmsOtpJob(viewModel: SmsOtpVerificationViewModel,phoneNumber: String, code: String)
{
    viewModel.userRepository
        .verifySmsOtp(phoneNumber,code)
        .catch { Logger.error(it) }
        .collect { result ->
            emit(result)
        }
}
