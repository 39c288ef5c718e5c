/*
 * Stand-in for the Play Games server (the game's server is not rebuilt here): keeps, per account and
 * leaderboard, the best score submitted (in the app's SharedPreferences); a leaderboard's screen Intent
 * names the leaderboard in the extra "leaderboardId" and carries that score in "score".
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private final SharedPreferences scores;
    private final String player;

    LeaderboardsClient(Context context, GoogleSignInAccount account) {
        scores = context.getSharedPreferences("gamesLeaderboards", Context.MODE_PRIVATE);
        player = account.getEmail();
    }

    public void submitScore(String leaderboardId, long score) {
        if (score > best(leaderboardId)) {
            scores.edit().putLong(player + "/" + leaderboardId, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId).putExtra("score", best(leaderboardId)));
    }

    private long best(String leaderboardId) {
        return scores.getLong(player + "/" + leaderboardId, Long.MIN_VALUE);
    }
}
