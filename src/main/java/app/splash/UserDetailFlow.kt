/*
 * A Flow that wraps another flow of user-profile results. Collecting it collects the inner flow
 * through a UserDetailFlowCollector, which may update cached profile data before it hands each
 * value to the downstream collector.
 */
package app.splash

import android.content.Context
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.UserProfileResponseModel

class UserDetailFlow(
    val flow: Flow<Result<UserProfileResponseModel>>,
    val context: Context,
    val splashScreenViewModel: SplashScreenViewModel
) : Flow<Result<UserProfileResponseModel>> {
    override suspend fun collect(collector: FlowCollector<Result<UserProfileResponseModel>>) {
        flow.collect(
            UserDetailFlowCollector(collector, context, splashScreenViewModel)
        )
    }
}
