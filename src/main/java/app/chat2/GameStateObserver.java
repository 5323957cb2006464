/*
 * Applies observed network results for a dice betting mini-game to a GameDialog, with one handler
 * per kind fixed at construction: current session, game result, single bet, recent results and
 * repeated bet. Every handler unwraps a Result. On Success it copies the payload into the dialog's
 * fields and pushes Hashtable events to the dialog's CoronaView. On GenericError it logs, tracks
 * and shows a snackbar, and on Idle it logs a network error. The session handler also rebuilds the
 * shared BetState.bets list and BetState.betRoundCount, and moves the dialog into betting, break,
 * rolling or result fetching according to the session status. A status-4 session sets the dialog's
 * resultMissing flag, and only with that flag set does the later game-result handler call
 * showResult.
 */
package app.chat2;

import com.ansca.corona.CoronaView;
import com.knockknock.live.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.ListAdapter;
import app.result.Result;
import app.sound.BetState;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.XorWowRandom;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import app.logging3.Logger2;
import sg.galreno.lib.streaming.model.minigame.BetItemModel;
import sg.galreno.lib.streaming.model.minigame.BetPriceModel;
import sg.galreno.lib.streaming.model.minigame.GameResultModel;
import sg.galreno.lib.streaming.model.minigame.GameSessionModel;
import sg.galreno.lib.streaming.model.minigame.UserBetModel;
import sg.galreno.lib.streaming.model.minigame.UserWinModel;
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel;
import sg.galreno.lib.streaming.model.minigame.resonse.GameCurrentSessionModel;
import sg.galreno.lib.streaming.model.minigame.resonse.GameResultResponseModel;
import sg.galreno.lib.streaming.model.minigame.resonse.UserBetResponseModel;

/**
 * One observer instance serves one stream; several instances built with different kinds can share
 * the same dialog, and all of them write into its fields and into BetState.
 */
public final class GameStateObserver implements Observer {

    /**
     * Picks the branch in onChanged: 0 current session, 1 game result, 2 user bet, 3 recent
     * results; any other value runs the repeated-bet branch.
     */
    private final int kind;

    /**
     * kind is not checked, so a value outside 0..3 silently selects the default repeated-bet
     * handler.
     */
    public GameStateObserver(GameDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The value is cast to Result with no check, so a stream emitting anything else fails with
     * ClassCastException; each branch ends with return, so exactly one handler runs per emission.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
            {
                GameDialog it = owner;
                Result result = (Result) value;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    Logger2.log(Intrinsics.stringPlus("currentSession ", success.data));
                    // The Success payload is cast unchecked; the stream observed with kind 0 must
                    // carry a GameCurrentSessionModel.
                    GameCurrentSessionModel currentSession = (GameCurrentSessionModel) success.data;
                    it.betPrices = currentSession.getBetPrices();
                    it.betItems = currentSession.getBetItems();
                    it.gameSession = currentSession.getCurrentSession();
                    it.userBet = currentSession.getUser();
                    it.gamePlayId = currentSession.getPrevGamePlayId();
                    // A new session resets the result-recall counter that the game-result error
                    // path reports and compares against 3.
                    it.recallCount = 0;
                    GameSessionModel startSession = it.gameSession;
                    long startDate = startSession == null ? 0L : startSession.getStartDate();
                    // Random seeded with the session start date
                    it.mRandomFakeBet = new XorWowRandom((int) startDate, (int) (startDate >> 32));
                    ListAdapter betItemAdapter = it.betItemAdapter;
                    if (betItemAdapter != null) {
                        List<UserWinModel> topUserWins = currentSession.getTopUserWins();
                        // Only the first five top wins are shown, e.g. eight wins submit entries
                        // 1..5; a null list is submitted as null.
                        betItemAdapter.submitList(topUserWins == null ? null : CollectionsKt.take(topUserWins, 5));
                    }
                    CoronaView coronaView = it.coronaView;
                    if (coronaView != null) {
                        // Maps the device locale to the code sent to the CoronaView: zh with
                        // country HK or TW gives zh_tc, any other zh gives zh_sc, ja gives ja, th
                        // stays th, and anything else, e.g. fr, falls back to en.
                        String language = Locale.getDefault().getLanguage();
                        String lowerLanguage = language.toLowerCase();
                        String languageCode = "th";
                        if (StringsKt.startsWith(lowerLanguage, "zh", false)) {
                            String country = Locale.getDefault().getCountry();
                            String lowerCountry = country.toLowerCase();
                            languageCode = !StringsKt.startsWith(lowerCountry, "hk", false)
                                    && !StringsKt.startsWith(lowerCountry, "tw", false) ? "zh_sc" : "zh_tc";
                        } else if (StringsKt.startsWith(lowerLanguage, "ja", false)) {
                            languageCode = "ja";
                        } else if (!StringsKt.startsWith(lowerLanguage, "th", false)) {
                            languageCode = "en";
                        }
                        // Flattened key-value event for the CoronaView; lists are written as a
                        // count key plus numbered keys, because the event is a single flat table.
                        Hashtable<Object, Object> sessionEvent = new Hashtable<>();
                        sessionEvent.put("name", "game_current_session");
                        sessionEvent.put("game", "Sicbo");
                        sessionEvent.put("language", languageCode);
                        sessionEvent.put("currentSession_status", currentSession.getCurrentSession() == null ? null : Integer.valueOf(currentSession.getCurrentSession().getStatus()));
                        sessionEvent.put("user_id", currentSession.getUser() == null ? null : Integer.valueOf(currentSession.getUser().getId()));
                        sessionEvent.put("user_totalBean", currentSession.getUser() == null ? null : Integer.valueOf(currentSession.getUser().getTotalBean()));
                        List<BetPriceModel> betPrices = currentSession.getBetPrices();
                        // A null price list is reported as a count of 0 and the loop below then
                        // iterates an empty list.
                        sessionEvent.put("betPrices_count", betPrices == null ? 0 : betPrices.size());
                        List<BetPriceModel> betPricesSafe = currentSession.getBetPrices();
                        // Keys are numbered from 1, e.g. two prices produce betPrices_1_id,
                        // betPrices_1_amountBean, betPrices_2_id and betPrices_2_amountBean.
                        int betPriceCount = 1;
                        for (Object next : betPricesSafe == null ? EmptyList.INSTANCE : betPricesSafe) {
                            BetPriceModel betPrice = (BetPriceModel) next;
                            sessionEvent.put("betPrices_" + betPriceCount + "_id", betPrice.getId());
                            sessionEvent.put("betPrices_" + betPriceCount + "_amountBean", betPrice.getAmountBean());
                            betPriceCount++;
                        }

                        List<BetItemModel> itemsSafe = currentSession.getBetItems();
                        // The reported count is capped at 3, e.g. five items report 3 and two
                        // items report 2.
                        sessionEvent.put("betItems_count", Math.min(itemsSafe == null ? 0 : Integer.valueOf(itemsSafe.size()), 3));
                        itemsSafe = currentSession.getBetItems();
                        int betItemCount = 1;
                        // One betItems_N_id key is written per item, numbered from 1 like the
                        // price keys.
                        for (Object next : itemsSafe == null ? EmptyList.INSTANCE : itemsSafe) {
                            BetItemModel betItem = (BetItemModel) next;
                            sessionEvent.put("betItems_" + betItemCount + "_id", betItem.getId());
                            betItemCount++;
                        }

                        // bets placed by the current user in this session
                        ArrayList<UserBetModel> userBets = new ArrayList<>();
                        // Keeps only bets whose userId equals the id of it.userBet, which was set
                        // from this same response above; if the response has no user, the list
                        // stays empty.
                        if (currentSession.getUserBets() != null && !currentSession.getUserBets().isEmpty()) {
                            for (UserBetModel userBetModel : currentSession.getUserBets()) {
                                UserBetModel owner = it.userBet;
                                if (owner != null && owner.getId() == userBetModel.getUserId()) {
                                    userBets.add(userBetModel);
                                }
                            }
                        }

                        sessionEvent.put("userBets_count", userBets.size());
                        // BetState.bets is rebuilt only when the server reports at least one bet
                        // for this user; with none, the shared list is left as it was.
                        if (userBets.size() > 0) {
                            // Drops the shared entries that the predicate built from this session
                            // matches, so the requests re-added below are not duplicated.
                            CollectionsKt.removeAll(BetState.bets, new SessionMatchPredicate(currentSession));
                            int betCount = 1;
                            for (UserBetModel userBetModel : userBets) {
                                sessionEvent.put("userBets_" + betCount + "_userId", userBetModel.getUserId());
                                sessionEvent.put("userBets_" + betCount + "_diceBetPriceId", userBetModel.getDiceBetPriceId());
                                sessionEvent.put("userBets_" + betCount + "_diceBetPriceBean", userBetModel.getDiceBetPriceBean());
                                sessionEvent.put("userBets_" + betCount + "_diceBetItemId", userBetModel.getDiceBetItemId());
                                ++betCount;
                                List<UserBetRequestModel> bets = BetState.bets;
                                GameSessionModel sessionSafe = currentSession.getCurrentSession();
                                // Each rebuilt request carries the current session id, or -1 when
                                // the response has no session.
                                int sessionId = sessionSafe == null ? -1 : Integer.valueOf(sessionSafe.getId());
                                // Item id, price id, then session id is the argument order; the
                                // request mirrors one server-side bet.
                                UserBetRequestModel request = new UserBetRequestModel(userBetModel.getDiceBetItemId(), userBetModel.getDiceBetPriceId(), sessionId);
                                bets.add(request);
                            }
                        }

                        // Sent only after every key is filled, so the CoronaView receives one
                        // complete snapshot per session response.
                        coronaView.sendEvent(sessionEvent);
                    }

                    // keep the two cheapest bet prices
                    it.allBetPrices.clear();
                    List<BetPriceModel> allBetPrices = it.betPrices;
                    for (Object next : allBetPrices == null ? EmptyList.INSTANCE : allBetPrices) {
                        BetPriceModel betPrice = (BetPriceModel) next;
                        if (it.allBetPrices.size() < 2) {
                            it.allBetPrices.add(betPrice);
                            continue;
                        }
                        // Collects the kept prices dearer than the new one; with two kept entries
                        // this holds at most two candidates.
                        ArrayList<BetPriceModel> toRemove = new ArrayList<>();
                        for (BetPriceModel kept : it.allBetPrices) {
                            if (kept.getAmountBean() > betPrice.getAmountBean()) {
                                toRemove.add(kept);
                            }
                        }
                        if (toRemove.size() > 0) {
                            // Removes the dearer of the candidates, the second only when it costs
                            // more than the first, so the new price replaces the most expensive
                            // kept price.
                            it.allBetPrices.remove(toRemove.size() > 1 && toRemove.get(1).getAmountBean() > toRemove.get(0).getAmountBean() ? toRemove.get(1) : toRemove.get(0));
                            if (it.allBetPrices.size() < 2) {
                                it.allBetPrices.add(betPrice);
                            }
                        }
                    }

                    Integer status = null;
                    // The flag is cleared before launching, so only the first session response
                    // starts the view model's first-load coroutine; later responses skip it.
                    if (it.enabled) {
                        it.enabled = false;
                        GameDialogViewModel viewModel = it.getGameViewModel();
                        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                        // Runs in the view model scope, so the work is cancelled with the view
                        // model rather than with this observer.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FirstLoadBlock(viewModel, null));
                    }

                    GameSessionModel statusSession = it.gameSession;
                    // Any non-zero status clears the retry counter; a missing session counts as
                    // status 0 here and leaves the counter untouched.
                    if ((statusSession == null ? 0 : statusSession.getStatus()) != 0) {
                        it.retryCount = 0;
                    }

                    GameSessionModel gameSession = it.gameSession;
                    if (gameSession != null) {
                        status = gameSession.getStatus();
                    }
                    // Status 0 triggers a tracked reload while fewer than three retries were made;
                    // counter values 0, 1 and 2 reload, so the fourth status-0 response shows an
                    // error and turns the game off.
                    if (status != null && status.intValue() == 0) {
                        if (it.retryCount < 3) {
                            it.getGameViewModel().trackGame("Android", "Status = 0, Recall API Current Session");
                            ++it.retryCount;
                            it.getGameViewModel().loadCurrentSession();
                        } else {
                            it.getGameViewModel().trackGame("Android", "Status = 0, After 3 time Recall API Current Session. Auto Off Game");
                            String string = it.getString(R.string.mini_game_error_try_later);
                            it.showSnackbar(string);
                            it.sendGameOff();
                        }
                    } else if (status != null && status.intValue() == 1) {
                        // Status 1 enters betting and replays fake bets.
                        it.startBetting();
                        it.replayFakeBets();
                    } else if (status != null && status.intValue() == 2) {
                        GameSessionModel breakSession = it.gameSession;
                        // With no session the break lasts 3 seconds by default.
                        int breakTime = breakSession == null ? 3 : breakSession.getTimeToBreak();
                        // The phase is set before the event goes out, so the dialog is already in
                        // BreakTime even when no CoronaView exists.
                        it.phase = GameDialog.Phase.BreakTime;
                        Hashtable<Object, Object> breakEvent = new Hashtable<>();
                        breakEvent.put("name", "game_break");
                        breakEvent.put("enabled", Boolean.TRUE);
                        breakEvent.put("sec", breakTime);
                        CoronaView breakView = it.coronaView;
                        if (breakView != null) {
                            breakView.sendEvent(breakEvent);
                        }

                        long currentTimeMillis = System.currentTimeMillis();
                        GameSessionModel endSession = it.gameSession;
                        // The end time is now plus the break in milliseconds, e.g. a 5-second
                        // break gives currentTimeMillis + 5000.
                        it.breakEndTime = (endSession == null ? 3 : endSession.getTimeToBreak()) * 1000L + currentTimeMillis;
                    } else if (status != null && status.intValue() == 3) {
                        // Status 3 enters rolling and replays fake bets, as status 1 does for
                        // betting.
                        it.startRolling();
                        it.replayFakeBets();
                    } else if (status != null && status.intValue() == 4) {
                        // The flag is set before the fetch so the game-result handler shows the
                        // result when it arrives; the id is -1 when no session exists.
                        it.resultMissing = true;
                        GameSessionModel resultSession = it.gameSession;
                        it.fetchGameResult(resultSession == null ? -1 : resultSession.getId());
                    }

                    GameSessionModel roundSession = it.gameSession;
                    // The shared round marker becomes the session id, or -1 when the response has
                    // no session.
                    BetState.betRoundCount = roundSession != null ? roundSession.getId() : -1;
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError genericError = (Result.GenericError) result;
                    String str = genericError.message;
                    Logger2.logError(str == null ? "unknown error" : str);
                    Integer code = genericError.code;
                    // A missing code becomes 0 and is treated like any ordinary error code.
                    int errorCode = code == null ? 0 : code;
                    Logger2.log(Intrinsics.stringPlus("ErrorCode: ", errorCode));
                    it.getGameViewModel().trackGame("Android-Client", "[" + it.currentTimestamp() + "] Current Session, ErrorCode = " + errorCode);
                    // Codes other than 1254 and 1259 show a plain snackbar and reload the session
                    // at once; those two wait for the user's OK action instead of reloading.
                    if (errorCode != 1254 && errorCode != 1259) {
                        it.showSnackbar(it.getErrorMessage(errorCode));
                        it.getGameViewModel().loadCurrentSession();
                    } else {
                        String message = it.getErrorMessage(errorCode);
                        String label = it.getString(R.string.bls_label_ok);
                        it.showSnackbarWithAction(message, label, new SessionErrorAction(it));
                    }
                } else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE) == false) {
                    if (Intrinsics.areEqual(result, Result.Idle.INSTANCE) != false) {
                        Logger2.logError("network error");
                    }
                }
            }
            return;

            case 1:
            {
                GameDialog dialog = owner;
                Result result = (Result) value;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    Logger2.log(Intrinsics.stringPlus("gameResult  ", success.data));
                    // The kind-1 stream must carry a GameResultResponseModel; its prices, items
                    // and user overwrite what the session handler stored.
                    GameResultResponseModel gameResultResponse = (GameResultResponseModel) success.data;
                    dialog.gameResult = gameResultResponse;
                    dialog.betPrices = gameResultResponse.getBetPrices();
                    dialog.betItems = gameResultResponse.getBetItems();
                    GameResultResponseModel gameResultResponse2 = dialog.gameResult;
                    // Reads the user back from the response just stored in gameResult, so it is
                    // null only when the response has no user.
                    dialog.userBet = gameResultResponse2 == null ? null : gameResultResponse2.getUser();
                    // getGamePlayResult is dereferenced directly here, so the response must
                    // contain a play result.
                    dialog.getGameViewModel().trackGame("Android-Client", "[" + dialog.currentTimestamp() + "] API Result Complete, CurrentID = " + gameResultResponse.getGamePlayResult().getId() + " and PreviousID =  " + gameResultResponse.getPrevGamePlayId());
                    // The result is shown only when the session handler asked for it with status
                    // 4; the flag is then cleared so a later response is not shown again.
                    if (dialog.resultMissing) {
                        dialog.showResult();
                    }
                    dialog.resultMissing = false;
                } else {
                    if (result instanceof Result.GenericError) {
                        Result.GenericError genericError = (Result.GenericError) result;
                        String message = genericError.message;
                        Logger2.logError(message == null ? "unknown error" : message);
                        Integer code = genericError.code;
                        int errorCode = code == null ? 0 : code;
                        GameDialogViewModel gameViewModel = dialog.getGameViewModel();
                        int recallCount = dialog.recallCount;
                        GameDialog.Phase state = dialog.phase;
                        gameViewModel.trackGame("Android-Client", "[" + dialog.currentTimestamp() + "] Game Result, countRecallResult = " + recallCount + ", state = " + state + " ErrorCode = " + errorCode);
                        // Only adds a tracking line once three or more recalls are counted; it
                        // does not stop the handling below.
                        if (dialog.recallCount >= 3) {
                            dialog.getGameViewModel().trackGame("Android-Client", "[" + dialog.currentTimestamp() + "] API Failed, after Recall Result 3 Times");
                        }
                        Logger2.log(Intrinsics.stringPlus("ErrorCode: ", errorCode));
                        // Code 1255 shows no message and instead arms a recall one second later;
                        // 1259 shows an OK action, and every other code shows a plain snackbar.
                        if (errorCode != 1255) {
                            if (errorCode != 1259) {
                                dialog.showSnackbar(dialog.getErrorMessage(errorCode));
                            } else {
                                String errorMessage = dialog.getErrorMessage(errorCode);
                                String str = dialog.getString(R.string.bls_label_ok);
                                dialog.showSnackbarWithAction(errorMessage, str, new RefreshAction(dialog));
                            }
                        } else {
                            dialog.recallPending = true;
                            // The deadline is one second from now, e.g. a failure at time T gives
                            // recallTime T + 1000 ms.
                            dialog.recallTime = System.currentTimeMillis() + 1000L;
                        }
                    } else {
                        if (Intrinsics.areEqual(result, Result.Loading.INSTANCE) == false) {
                            if (Intrinsics.areEqual(result, Result.Idle.INSTANCE) != false) {
                                Logger2.logError("network error");
                            }
                        }
                    }
                }
            }
            return;

            case 2:
            {
                GameDialog dialog = owner;
                Result result = (Result) value;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    Logger2.log(Intrinsics.stringPlus("UserBet  ", success.data));
                    // The kind-2 stream must carry a UserBetResponseModel; its user replaces the
                    // dialog's user, whose total bean count is then reported.
                    UserBetResponseModel userBetResponse = (UserBetResponseModel) success.data;
                    dialog.userBet = userBetResponse.getUser();
                    // The accepted request is appended to the shared bet list that the session
                    // handler rebuilds and filters.
                    BetState.bets.add(userBetResponse.getRequest());
                    Hashtable<Object, Object> userBetEvent = new Hashtable<>();
                    userBetEvent.put("name", "game_user_bet");
                    // Both events read the user just stored, so userId and user_totalBean reflect
                    // this response.
                    UserBetModel userBet = dialog.userBet;
                    userBetEvent.put("userId", userBet == null ? null : Integer.valueOf(userBet.getId()));
                    userBetEvent.put("betItemId", userBetResponse.getRequest().getBetItemId());
                    userBetEvent.put("betPriceId", userBetResponse.getRequest().getBetPriceId());
                    CoronaView coronaViewA = dialog.coronaView;
                    if (coronaViewA != null) {
                        coronaViewA.sendEvent(userBetEvent);
                    }
                    // Sent after the bet event so the CoronaView sees the bet before the updated
                    // bean total.
                    Hashtable<Object, Object> updateBeanEvent = new Hashtable<>();
                    updateBeanEvent.put("name", "game_update_bean");
                    UserBetModel userBetB = dialog.userBet;
                    updateBeanEvent.put("user_totalBean", userBetB == null ? null : Integer.valueOf(userBetB.getTotalBean()));
                    CoronaView coronaViewB = dialog.coronaView;
                    if (coronaViewB != null) {
                        coronaViewB.sendEvent(updateBeanEvent);
                    }
                } else {
                    if (result instanceof Result.GenericError) {
                        Result.GenericError genericError = (Result.GenericError) result;
                        String message = genericError.message;
                        Logger2.logError(message == null ? "unknown error" : message);
                        Integer code = genericError.code;
                        int errorCode = code == null ? 0 : code;
                        Logger2.log(Intrinsics.stringPlus("ErrorCode: ", errorCode));
                        dialog.getGameViewModel().trackGame("Android-Client", "[" + dialog.currentTimestamp() + "] User Bet, ErrorCode = " + errorCode);
                        if (errorCode == 1259) {
                            String errorMessage = dialog.getErrorMessage(errorCode);
                            String str = dialog.getString(R.string.bls_label_ok);
                            // Only code 1259 offers an OK action; all other codes show a plain
                            // snackbar, and this branch never retries.
                            dialog.showSnackbarWithAction(errorMessage, str, new RestartAction(dialog));
                        } else {
                            dialog.showSnackbar(dialog.getErrorMessage(errorCode));
                        }
                    } else {
                        if (Intrinsics.areEqual(result, Result.Loading.INSTANCE) == false) {
                            if (Intrinsics.areEqual(result, Result.Idle.INSTANCE) != false) {
                                Logger2.logError("network error");
                            }
                        }
                    }
                }
            }
            return;

            case 3:
            {
                GameDialog dialog = owner;
                Result result = (Result) value;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    Logger2.log(Intrinsics.stringPlus("Recent Result  ", success.data));
                    // Takes the first result; an empty list sends nothing.
                    GameResultModel latestResult = (GameResultModel) CollectionsKt.firstOrNull((List) success.data);
                    if (latestResult == null) {
                        // Returning here skips the event entirely, so an empty recent list leaves
                        // the CoronaView unchanged.
                        return;
                    }
                    Hashtable<Object, Object> hashtable = new Hashtable<>();
                    hashtable.put("name", "game_latest_result");
                    String str = latestResult.getBetItemName();
                    if (str == null) {
                        str = null;
                    } else {
                        // The item name is upper-cased with the default locale before it is sent;
                        // a null name is kept as null.
                        str = str.toUpperCase();
                    }
                    hashtable.put("gamePlayResult_betItemName", str);
                    // The three dice values are sent as separate keys rather than as a list.
                    hashtable.put("gamePlayResult_dice1", latestResult.getDice1());
                    hashtable.put("gamePlayResult_dice2", latestResult.getDice2());
                    hashtable.put("gamePlayResult_dice3", latestResult.getDice3());
                    CoronaView coronaView = dialog.coronaView;
                    if (coronaView != null) {
                        coronaView.sendEvent(hashtable);
                    }
                } else {
                    if (result instanceof Result.GenericError) {
                        Result.GenericError genericError = (Result.GenericError) result;
                        String message = genericError.message;
                        String logMessage = message != null ? message : "unknown error";
                        Logger2.logError(logMessage);
                        Integer code = genericError.code;
                        int errorCode = code == null ? 0 : code;
                        if (errorCode == 1259) {
                            String errorMessage = dialog.getErrorMessage(errorCode);
                            String str = dialog.getString(R.string.bls_label_ok);
                            dialog.showSnackbarWithAction(errorMessage, str, new UpdateAction(dialog));
                        } else {
                            dialog.showSnackbar(dialog.getErrorMessage(errorCode));
                        }
                    } else {
                        if (Intrinsics.areEqual(result, Result.Loading.INSTANCE) == false) {
                            if (Intrinsics.areEqual(result, Result.Idle.INSTANCE) != false) {
                                Logger2.logError("network error");
                            }
                        }
                    }
                }
            }
            return;

            default:
            {
                GameDialog dialog = owner;
                Result result = (Result) value;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    Logger2.log(Intrinsics.stringPlus("UserBet  ", success.data));
                    UserBetResponseModel userBetResponse = (UserBetResponseModel) success.data;
                    dialog.userBet = userBetResponse.getUser();
                    // Success is handled like the single-bet branch: the user is replaced, the
                    // request appended, and the two events sent in the same order.
                    BetState.bets.add(userBetResponse.getRequest());
                    Hashtable<Object, Object> userBetEvent = new Hashtable<>();
                    userBetEvent.put("name", "game_user_bet");
                    UserBetModel userBet = dialog.userBet;
                    userBetEvent.put("userId", userBet == null ? null : Integer.valueOf(userBet.getId()));
                    userBetEvent.put("betItemId", userBetResponse.getRequest().getBetItemId());
                    userBetEvent.put("betPriceId", userBetResponse.getRequest().getBetPriceId());
                    CoronaView coronaView = dialog.coronaView;
                    if (coronaView != null) {
                        coronaView.sendEvent(userBetEvent);
                    }
                    Hashtable<Object, Object> updateBeanEvent = new Hashtable<>();
                    updateBeanEvent.put("name", "game_update_bean");
                    UserBetModel userBetBean = dialog.userBet;
                    updateBeanEvent.put("user_totalBean", userBetBean == null ? null : Integer.valueOf(userBetBean.getTotalBean()));
                    CoronaView coronaViewB = dialog.coronaView;
                    if (coronaViewB != null) {
                        coronaViewB.sendEvent(updateBeanEvent);
                    }
                    List<UserBetRequestModel> bets = BetState.bets;
                    // Once this bet is appended the shared list is non-empty, so the dialog
                    // submits the remaining bets after each accepted repeated bet.
                    if (bets == null ? null : !bets.isEmpty()) {
                        dialog.submitBets();
                    }
                } else {
                    if (result instanceof Result.GenericError) {
                        Result.GenericError genericError = (Result.GenericError) result;
                        String message = genericError.message;
                        Logger2.logError(message == null ? "unknown error" : message);
                        Integer code = genericError.code;
                        int errorCode = code == null ? 0 : code;
                        Logger2.log(Intrinsics.stringPlus("ErrorCode: ", errorCode));
                        // Tracked as a repeated bet so its failures can be told apart from
                        // single-bet failures.
                        dialog.getGameViewModel().trackGame("Android-Client", "[" + dialog.currentTimestamp() + "] User Repeat Bet, ErrorCode = " + errorCode);
                        if (errorCode == 1259) {
                            String errorMessage = dialog.getErrorMessage(errorCode);
                            String str = dialog.getString(R.string.bls_label_ok);
                            // Code 1259 offers an OK action; any other code shows a plain
                            // snackbar.
                            dialog.showSnackbarWithAction(errorMessage, str, new StopAction(dialog));
                        } else {
                            dialog.showSnackbar(dialog.getErrorMessage(errorCode));
                        }
                    } else {
                        if (Intrinsics.areEqual(result, Result.Loading.INSTANCE) == false) {
                            if (Intrinsics.areEqual(result, Result.Idle.INSTANCE) != false) {
                                Logger2.logError("network error");
                            }
                        }
                    }
                }
            }
            return;
        }
    }
    /**
     * The dialog whose fields and views every handler reads and writes; it is fixed at
     * construction.
     */
    private final GameDialog owner;
}
