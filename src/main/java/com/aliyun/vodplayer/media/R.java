package com.aliyun.vodplayer.media;

public final class R {
    private R() {
    }

    public static final class string {
        /**
         * 下载模式切换，请停止当前所有下载后重新下载
         */
        public static final int alivc_download_mode_changed = 2131623978;
        public static final int alivc_err_auth_expried = 2131623979;
        public static final int alivc_err_data_error = 2131623980;
        public static final int alivc_err_decode_failed = 2131623981;
        /**
         * 已经添加在下载列表中
         */
        public static final int alivc_err_download_already_added = 2131623982;
        /**
         * 获取密钥失败
         */
        public static final int alivc_err_download_get_key = 2131623983;
        /**
         * 无效输入文件
         */
        public static final int alivc_err_download_invalid_inputfile = 2131623984;
        public static final int alivc_err_download_invalid_url = 2131623985;
        /**
         * 下载超时，请检查网络设置
         */
        public static final int alivc_err_download_network_timeout = 2131623986;
        /**
         * 未加密视频，请选择普通下载方式
         */
        public static final int alivc_err_download_no_encrypt_file = 2131623987;
        /**
         * 未匹配到清晰度
         */
        public static final int alivc_err_download_no_match = 2131623988;
        public static final int alivc_err_download_no_network = 2131623989;
        public static final int alivc_err_download_no_permission = 2131623990;
        /**
         * 存储空间不足
         */
        public static final int alivc_err_download_no_space = 2131623991;
        public static final int alivc_err_download_request_mts_serveer_error = 2131623992;
        public static final int alivc_err_download_request_saas_server_error = 2131623993;
        public static final int alivc_err_download_server_invalid_param = 2131623994;
        public static final int alivc_err_function_denied = 2131623995;
        public static final int alivc_err_illegalstatus = 2131623996;
        /**
         * 播放的文件格式不支持
         */
        public static final int alivc_err_invalid_inutfile = 2131623997;
        /**
         * 无效的参数
         */
        public static final int alivc_err_invalid_param = 2131623998;
        /**
         * 加载视频源失败
         */
        public static final int alivc_err_loading_failed = 2131623999;
        /**
         * 加载视频超时
         */
        public static final int alivc_err_loading_timeout = 2131624000;
        public static final int alivc_err_media_abort = 2131624001;
        public static final int alivc_err_media_unsopproted = 2131624002;
        /**
         * 未设置输入文件
         */
        public static final int alivc_err_no_inputfile = 2131624003;
        /**
         * 内存不足
         */
        public static final int alivc_err_no_memory = 2131624004;
        /**
         * 无网络连接
         */
        public static final int alivc_err_no_network = 2131624005;
        /**
         * 无存储权限
         */
        public static final int alivc_err_no_storage_permission = 2131624006;
        public static final int alivc_err_no_support_codec = 2131624007;
        public static final int alivc_err_no_view = 2131624008;
        /**
         * 播放失败
         */
        public static final int alivc_err_play_failed = 2131624009;
        public static final int alivc_err_playauth_parse_failed = 2131624010;
        /**
         * 读视频数据失败
         */
        public static final int alivc_err_read_data_failed = 2131624011;
        /**
         * 读视频数据头失败
         */
        public static final int alivc_err_read_metadata_failed = 2131624012;
        public static final int alivc_err_request_data_error = 2131624013;
        public static final int alivc_err_request_error = 2131624014;
        public static final int alivc_err_request_mts_server_error = 2131624015;
        public static final int alivc_err_request_saas_server_error = 2131624016;
        public static final int alivc_err_server_invalid_param = 2131624017;
        public static final int alivc_err_unkown = 2131624018;
        public static final int alivc_err_vencrypted_video_unsuported = 2131624019;
        /**
         * 视频格式不支持
         */
        public static final int alivc_err_video_format_unsupported = 2131624020;
        /**
         * 成功
         */
        public static final int alivc_success = 2131624053;

        public static final int alivc_cannot_change_quality = 0x7f0e0027;
        public static final int alivc_no_mediaplayer = 0x7f0e0066;
        public static final int alivc_quality_same = 0x7f0e0069;
        public static final int alivc_fd_definition = 0x7f0e0057;
        public static final int alivc_hd_definition = 0x7f0e0058;
        public static final int alivc_k2_definition = 0x7f0e0059;
        public static final int alivc_k4_definition = 0x7f0e005a;
        public static final int alivc_ld_definition = 0x7f0e005b;
        public static final int alivc_mts_fhd_definition = 0x7f0e005e;
        public static final int alivc_mts_hd_definition = 0x7f0e005f;
        public static final int alivc_mts_ld_definition = 0x7f0e0060;
        public static final int alivc_mts_sd_definition = 0x7f0e0061;
        public static final int alivc_mts_xld_definition = 0x7f0e0062;
        public static final int alivc_od_definition = 0x7f0e0067;
        public static final int alivc_sd_definition = 0x7f0e006d;

        public final static int download_error_curl_init = 0x7f0e00e4;
        public final static int download_error_curl_download = 0x7f0e00e3;
        public final static int download_error_curl_opt = 0x7f0e00e5;
        public final static int download_error_dest_open_fail = 0x7f0e00e6;
        public final static int download_error_disk_full = 0x7f0e00e7;
        public final static int download_error_invalid_secret_image = 0x7f0e00e8;
        public final static int download_error_source_open_fail = 0x7f0e00e9;
        public final static int download_error_stopped = 0x7f0e00ea;
        public final static int download_error_unkown = 0x7f0e00eb;
        public final static int download_error_url_size = 0x7f0e00ec;
        public final static int aliv_err_download_invalid_save_path = 0x7f0e0024;

        private string() {
        }
    }
}
