/*
 * Tracks one player's current state and decides whether a requested action is allowed in it.
 * Package code moves the state with setPlayerState, and callers ask canDo before acting. Each
 * decision, state read and state change is logged with the player and the source id set by setId.
 * A rejected action, and every switch to Prepared, also writes the current thread's stack to the
 * debug log so the caller can be traced.
 */
package com.aliyun.vodplayer.core;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.avmplayer.AVMPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public class PlayerStateChecker {
    private static final String TAG = PlayerStateChecker.class.getSimpleName();
    private String sourceId;

    /**
     * Actions checked by canDo: Stop and Release pass in any state, and NoLimit passes in any
     * state except Error.
     */
    enum PlayerAction {
        Prepare,
        Start,
        Pause,
        Release,
        Stop,
        Seek,
        ChangeQuality,
        NoLimit
    }

    /**
     * Starts as Idle, so the only actions a fresh player allows are Prepare, Stop, Release and
     * NoLimit.
     */
    private PlayerState mPlayerState = PlayerState.Idle;
    private AVMPlayer avmPlayer;

    public PlayerStateChecker(AVMPlayer player) {
        avmPlayer = player;
    }


    public boolean canDo(PlayerAction action) {
        boolean can = true;
        if (action == PlayerAction.Prepare) {
            // Prepare needs a state with no stream ready to play; from Started or Paused it
            // returns false.
            can = mPlayerState == PlayerState.Idle ||
                    mPlayerState == PlayerState.Stopped ||
                    mPlayerState == PlayerState.Replay ||
                    mPlayerState == PlayerState.ChangeQuality ||
                    mPlayerState == PlayerState.Completed ||
                    mPlayerState == PlayerState.SeekLive;
        } else if (action == PlayerAction.Start) {
            // Start is also accepted while already Started, so a repeated start is not rejected.
            can = mPlayerState == PlayerState.Prepared ||
                    mPlayerState == PlayerState.Paused ||
                    mPlayerState == PlayerState.Started;
        } else if (action == PlayerAction.Seek) {
            can = mPlayerState == PlayerState.Started ||
                    mPlayerState == PlayerState.Paused ||
                    mPlayerState == PlayerState.Prepared;
        } else if (action == PlayerAction.ChangeQuality) {
            // ChangeQuality is also allowed in Stopped and Error.
            can = mPlayerState == PlayerState.Prepared ||
                    mPlayerState == PlayerState.Started ||
                    mPlayerState == PlayerState.Paused ||
                    mPlayerState == PlayerState.Stopped ||
                    mPlayerState == PlayerState.Error;
        } else if (action == PlayerAction.Pause) {
            can = mPlayerState == PlayerState.Started;
        } else if (action == PlayerAction.Stop || action == PlayerAction.Release) {
            // stop and release are allowed in every state
        } else if (action == PlayerAction.NoLimit) {
            // NoLimit blocks only the Error state.
            can = mPlayerState != PlayerState.Error;
        }

        // When the action is rejected, the whole stack is logged after the warning, so the
        // rejected call can be traced to its caller.
        if (!can) {
            VcPlayerLog.w(TAG,"播放器 " + avmPlayer + " 无法在" + mPlayerState + "状态下进行" + action + "的操作 " + "， id = " + sourceId);
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTraceElements) {
                VcPlayerLog.d(TAG, "播放器 " + avmPlayer + " , [Stack] " + element.toString());
            }
        } else {
            VcPlayerLog.d(TAG, "播放器" + avmPlayer + " 进行操作：" + action  + " ， id = " + sourceId);
        }


        return can;
    }


    public PlayerState getPlayerState() {
        VcPlayerLog.d(TAG, "获取播放器 " + avmPlayer + " 状态 为：" + mPlayerState + " ， id = " + sourceId);
        return mPlayerState;
    }

    public void setId(String id) {
        this.sourceId = id;
    }

    /**
     * Package-private, so only code in this package can change the state, and no transition is
     * checked here: any state may follow any other.
     */
    void setPlayerState(PlayerState playerState) {
        mPlayerState = playerState;
        VcPlayerLog.d(TAG,  "切换播放器 " + avmPlayer + " 状态 为：" + mPlayerState + " ， id = " + sourceId);
        // Only a switch to Prepared logs the stack, which shows which path prepared the player.
        if (playerState == PlayerState.Prepared) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTraceElements) {
                VcPlayerLog.d(TAG, "切换播放器 " + avmPlayer + " , [Stack] " + element.toString());
            }
        }
    }

}
