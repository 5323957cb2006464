package app.runner;

/**
 * Holds no state, so the one shared instance can be reused anywhere.
 */
public final class EmptyTask implements Runnable {
    public static final EmptyTask instance = new EmptyTask();
    // Reading the shared instance makes sure its class is loaded.
    @Override
    public final void run() { RechargeViewModel viewModel = RechargeViewModel.instance; }
}
