// Stand-in for the Aliyun player SDK's AliyunErrorCode: error codes with their messages from com.aliyun.vodplayer.media.R.
package com.alivc.player;

import android.content.Context;

import com.aliyun.vodplayer.media.R;

public enum AliyunErrorCode {
    ALIVC_SUCCESS(0, R.string.alivc_success),
    ALIVC_ERR_INVALID_PARAM(4001, R.string.alivc_err_invalid_param),
    ALIVC_ERR_AUTH_EXPIRED(4002, R.string.alivc_err_auth_expried),
    ALIVC_ERR_INVALID_INPUTFILE(4003, R.string.alivc_err_invalid_inutfile),
    ALIVC_ERROR_NO_INPUTFILE(4004, R.string.alivc_err_no_inputfile),
    ALIVC_ERR_READ_DATA_FAILED(4005, R.string.alivc_err_read_data_failed),
    ALIVC_ERROR_LOADING_TIMEOUT(4008, R.string.alivc_err_loading_timeout),
    ALIVC_ERROR_PLAYAUTH_PARSE_FAILED(4012, R.string.alivc_err_playauth_parse_failed),
    ALIVC_ERROR_DECODE_FAILED(4013, R.string.alivc_err_decode_failed),
    ALIVC_ERR_NO_NETWORK(4014, R.string.alivc_err_no_network),
    ALIVC_ERR_NO_SUPPORT_CODEC(4019, R.string.alivc_err_no_support_codec),
    ALIVC_ERR_NO_VIEW(4022, R.string.alivc_err_no_view),
    ALIVC_ERR_NO_MEMORY(4023, R.string.alivc_err_no_memory),
    ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE(4107, R.string.alivc_err_download_no_encrypt_file),
    ALIVC_ERR_DONWNLOAD_GET_KEY(4108, R.string.alivc_err_download_get_key),
    ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH(4109, R.string.aliv_err_download_invalid_save_path),
    ALIVC_ERR_DOWNLOAD_NO_PERMISSION(4110, R.string.alivc_err_download_no_permission),
    ALIVC_ERR_DOWNLOAD_ALREADY_ADDED(4112, R.string.alivc_err_download_already_added),
    ALIVC_ERR_DOWNLOAD_NO_MATCH(4113, R.string.alivc_err_download_no_match),
    ALIVC_ERR_DONWLOAD_NO_SPACE(4114, R.string.alivc_err_download_no_space),
    ALIVC_ERR_REQUEST_ERROR(4500, R.string.alivc_err_request_error),
    ALIVC_ERR_DATA_ERROR(4501, R.string.alivc_err_data_error),
    ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR(4502, R.string.alivc_err_request_saas_server_error),
    ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR(4503, R.string.alivc_err_request_mts_server_error),
    ALIVC_ERR_ILLEGALSTATUS(4521, R.string.alivc_err_illegalstatus);

    private final int code;
    private final int msgId;

    AliyunErrorCode(int code, int msgId) {
        this.code = code;
        this.msgId = msgId;
    }

    public int getCode() {
        return code;
    }

    /** The message in the context's language; null without a context, as DownloadError.getMsg does. */
    public String getDescription(Context context) {
        if (context == null) {
            return null;
        }
        return context.getResources().getString(msgId);
    }
}
