package com.zb.integralwall;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int enter_no_anim = 0x7f01001c;

    public static int exit_no_anim = 0x7f01001d;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f050020;

    public static int color_00c9d8 = 0x7f05002e;

    public static int color_02c2d1 = 0x7f05002f;

    public static int color_02d18c = 0x7f050030;

    public static int color_08d0f2 = 0x7f050031;

    public static int color_1d1e1f = 0x7f050032;

    public static int color_1f2235 = 0x7f050033;

    public static int color_262261 = 0x7f050034;

    public static int color_54515e = 0x7f050035;

    public static int color_545a5e = 0x7f050036;

    public static int color_576cff = 0x7f050037;

    public static int color_743bff = 0x7f050038;

    public static int color_93989d = 0x7f050039;

    public static int color_9a9a9a = 0x7f05003a;

    public static int color_9ba0a4 = 0x7f05003b;

    public static int color_a5a8b8 = 0x7f05003c;

    public static int color_a7a7af = 0x7f05003d;

    public static int color_adadad = 0x7f05003e;

    public static int color_b3b3b3 = 0x7f05003f;

    public static int color_cc000000 = 0x7f050040;

    public static int color_cdcdcd = 0x7f050041;

    public static int color_ceecff = 0x7f050042;

    public static int color_e14a46 = 0x7f050043;

    public static int color_e9eff5 = 0x7f050044;

    public static int color_ebebeb = 0x7f050045;

    public static int color_edeef5 = 0x7f050046;

    public static int color_eed526 = 0x7f050047;

    public static int color_ef485c = 0x7f050048;

    public static int color_f063ea = 0x7f050049;

    public static int color_f0f0f0 = 0x7f05004a;

    public static int color_f2feff = 0x7f05004b;

    public static int color_f9487e = 0x7f05004c;

    public static int color_fcb03c = 0x7f05004d;

    public static int color_selector1 = 0x7f05004e;

    public static int purple_200 = 0x7f0500dd;

    public static int purple_500 = 0x7f0500de;

    public static int purple_700 = 0x7f0500df;

    public static int teal_200 = 0x7f0500ec;

    public static int teal_700 = 0x7f0500ed;

    public static int trans = 0x7f0500f2;

    public static int trans_2 = 0x7f0500f3;

    public static int white = 0x7f0500f4;
  }

  public static final class drawable {
    private drawable() {}

    public static int ad_selector = 0x7f07005c;

    public static int b_r_shape = 0x7f07005f;

    public static int c2_shape = 0x7f070068;

    public static int checked_bg_1_selector = 0x7f070069;

    public static int circle_1_shape = 0x7f07006a;

    public static int enable_1_selector = 0x7f070084;

    public static int enable_2_selector = 0x7f070085;

    public static int gradient_eed526_02c2d1_shap = 0x7f070088;

    public static int ic_abc = 0x7f070089;

    public static int ic_add = 0x7f07008a;

    public static int ic_allow_11 = 0x7f07008b;

    public static int ic_allow_22 = 0x7f07008c;

    public static int ic_allow_33 = 0x7f07008d;

    public static int ic_allow_44 = 0x7f07008e;

    public static int ic_allow_55 = 0x7f07008f;

    public static int ic_allow_66 = 0x7f070090;

    public static int ic_allow_77 = 0x7f070091;

    public static int ic_allow_88 = 0x7f070092;

    public static int ic_allow_99 = 0x7f070093;

    public static int ic_allow_black_r = 0x7f070094;

    public static int ic_allow_down = 0x7f070095;

    public static int ic_allow_left = 0x7f070096;

    public static int ic_allow_top = 0x7f070097;

    public static int ic_app_logo_round = 0x7f070098;

    public static int ic_b1 = 0x7f070099;

    public static int ic_b10 = 0x7f07009a;

    public static int ic_b2 = 0x7f07009b;

    public static int ic_b3 = 0x7f07009c;

    public static int ic_b4 = 0x7f07009d;

    public static int ic_b5 = 0x7f07009e;

    public static int ic_b6 = 0x7f07009f;

    public static int ic_b7 = 0x7f0700a0;

    public static int ic_b8 = 0x7f0700a1;

    public static int ic_b9 = 0x7f0700a2;

    public static int ic_back1 = 0x7f0700a3;

    public static int ic_back2 = 0x7f0700a4;

    public static int ic_bg1 = 0x7f0700a5;

    public static int ic_bg10 = 0x7f0700a6;

    public static int ic_bg11 = 0x7f0700a7;

    public static int ic_bg12 = 0x7f0700a8;

    public static int ic_bg13 = 0x7f0700a9;

    public static int ic_bg14 = 0x7f0700aa;

    public static int ic_bg15 = 0x7f0700ab;

    public static int ic_bg16 = 0x7f0700ac;

    public static int ic_bg17 = 0x7f0700ad;

    public static int ic_bg18 = 0x7f0700ae;

    public static int ic_bg19 = 0x7f0700af;

    public static int ic_bg2 = 0x7f0700b0;

    public static int ic_bg20 = 0x7f0700b1;

    public static int ic_bg21 = 0x7f0700b2;

    public static int ic_bg3 = 0x7f0700b3;

    public static int ic_bg33 = 0x7f0700b4;

    public static int ic_bg4 = 0x7f0700b5;

    public static int ic_bg5 = 0x7f0700b6;

    public static int ic_bg6 = 0x7f0700b7;

    public static int ic_bg7 = 0x7f0700b8;

    public static int ic_bg8 = 0x7f0700b9;

    public static int ic_bg9 = 0x7f0700ba;

    public static int ic_btn_bg1 = 0x7f0700bb;

    public static int ic_btn_bg11 = 0x7f0700bc;

    public static int ic_cc = 0x7f0700be;

    public static int ic_checked_s1 = 0x7f0700bf;

    public static int ic_clock = 0x7f0700c1;

    public static int ic_close = 0x7f0700c2;

    public static int ic_closeg = 0x7f0700c3;

    public static int ic_closew = 0x7f0700c4;

    public static int ic_coin = 0x7f0700c5;

    public static int ic_coin_gray = 0x7f0700c6;

    public static int ic_coins = 0x7f0700c7;

    public static int ic_completed2 = 0x7f0700c8;

    public static int ic_completed3 = 0x7f0700c9;

    public static int ic_del = 0x7f0700ca;

    public static int ic_diving = 0x7f0700cb;

    public static int ic_empty = 0x7f0700cd;

    public static int ic_home_s = 0x7f0700ce;

    public static int ic_home_uns = 0x7f0700cf;

    public static int ic_ic1 = 0x7f0700d0;

    public static int ic_ic2 = 0x7f0700d1;

    public static int ic_ic3 = 0x7f0700d2;

    public static int ic_ic4 = 0x7f0700d3;

    public static int ic_loading2 = 0x7f0700d6;

    public static int ic_logo1 = 0x7f0700d7;

    public static int ic_logo10 = 0x7f0700d8;

    public static int ic_logo2 = 0x7f0700d9;

    public static int ic_logo3 = 0x7f0700da;

    public static int ic_logo4 = 0x7f0700db;

    public static int ic_logo5 = 0x7f0700dc;

    public static int ic_logo6 = 0x7f0700dd;

    public static int ic_logo7 = 0x7f0700de;

    public static int ic_logo8 = 0x7f0700df;

    public static int ic_logo9 = 0x7f0700e0;

    public static int ic_mm = 0x7f0700e3;

    public static int ic_push_default = 0x7f0700e8;

    public static int ic_redeem_s = 0x7f0700e9;

    public static int ic_redeem_uns = 0x7f0700ea;

    public static int ic_refresh = 0x7f0700eb;

    public static int ic_right2 = 0x7f0700ec;

    public static int ic_sold_out = 0x7f0700ed;

    public static int ic_speedup_bg1 = 0x7f0700ee;

    public static int ic_top_22 = 0x7f0700ef;

    public static int ic_wc_alipay = 0x7f0700f0;

    public static int ic_wc_amazonpay = 0x7f0700f1;

    public static int ic_wc_boletol = 0x7f0700f2;

    public static int ic_wc_cash = 0x7f0700f3;

    public static int ic_wc_coinbase = 0x7f0700f4;

    public static int ic_wc_dana = 0x7f0700f5;

    public static int ic_wc_googlepay = 0x7f0700f6;

    public static int ic_wc_gopay = 0x7f0700f7;

    public static int ic_wc_inter = 0x7f0700f8;

    public static int ic_wc_iomoney = 0x7f0700f9;

    public static int ic_wc_jenius = 0x7f0700fa;

    public static int ic_wc_klikpay = 0x7f0700fb;

    public static int ic_wc_kredivo = 0x7f0700fc;

    public static int ic_wc_linepay = 0x7f0700fd;

    public static int ic_wc_linkaja = 0x7f0700fe;

    public static int ic_wc_mercadopago = 0x7f0700ff;

    public static int ic_wc_neon = 0x7f070100;

    public static int ic_wc_nu = 0x7f070101;

    public static int ic_wc_ovo = 0x7f070102;

    public static int ic_wc_pagbank = 0x7f070103;

    public static int ic_wc_paypal = 0x7f070104;

    public static int ic_wc_paytm = 0x7f070105;

    public static int ic_wc_paytren = 0x7f070106;

    public static int ic_wc_picpay = 0x7f070107;

    public static int ic_wc_pix = 0x7f070108;

    public static int ic_wc_qiwi = 0x7f070109;

    public static int ic_wc_recargapay = 0x7f07010a;

    public static int ic_wc_sakuku = 0x7f07010b;

    public static int ic_wc_shopeepay = 0x7f07010c;

    public static int ic_wc_stripe = 0x7f07010d;

    public static int ic_wc_venmo = 0x7f07010e;

    public static int ic_wc_webmoney = 0x7f07010f;

    public static int ic_wd1 = 0x7f070110;

    public static int ic_wd2 = 0x7f070111;

    public static int ic_wd3 = 0x7f070112;

    public static int ic_wd4 = 0x7f070113;

    public static int ic_wd5 = 0x7f070114;

    public static int ic_wd6 = 0x7f070115;

    public static int ic_wd7 = 0x7f070116;

    public static int ic_wd8 = 0x7f070117;

    public static int ic_wd9 = 0x7f070118;

    public static int ic_withdrawal_bg1 = 0x7f070119;

    public static int ic_withdrawal_bg2 = 0x7f07011a;

    public static int ic_withdrawal_bg3 = 0x7f07011b;

    public static int ic_yy = 0x7f07011c;

    public static int in_progress = 0x7f07011d;

    public static int kg_selector = 0x7f07011e;

    public static int main_home_selector = 0x7f07011f;

    public static int main_me_selector = 0x7f070120;

    public static int main_task_selector = 0x7f070121;

    public static int me_s = 0x7f070122;

    public static int me_uns = 0x7f070123;

    public static int mm_r_shape = 0x7f070124;

    public static int more = 0x7f070125;

    public static int p_a_y = 0x7f07013c;

    public static int payouts = 0x7f07013d;

    public static int placeholder_2 = 0x7f07013e;

    public static int record = 0x7f07013f;

    public static int right_allow = 0x7f070140;

    public static int s_02c2d1_ltop_shape = 0x7f070141;

    public static int s_1_shape = 0x7f070142;

    public static int s_2_shape = 0x7f070143;

    public static int s_3_shape = 0x7f070144;

    public static int s_4_shape = 0x7f070145;

    public static int s_6_shape = 0x7f070146;

    public static int s_eb8_shape = 0x7f070147;

    public static int s_eed526_29_shape = 0x7f070148;

    public static int s_l_shape = 0x7f070149;

    public static int s_t2_shape = 0x7f07014a;

    public static int select_1_selector = 0x7f07014b;

    public static int solid_00c9d8_radius_21dp_shape = 0x7f07014c;

    public static int solid_02c2d1_bottom_radius_22dp_shape = 0x7f07014d;

    public static int solid_02c2d1_left_top_radius_12dp_shape = 0x7f07014e;

    public static int solid_02c2d1_radius_12dp_shape = 0x7f07014f;

    public static int solid_02c2d1_radius_14dp_shape = 0x7f070150;

    public static int solid_02c2d1_radius_22dp_shape = 0x7f070151;

    public static int solid_02c2d1_top_radius_22dp_shape = 0x7f070152;

    public static int solid_08d0f2_radius_21dp_shape = 0x7f070153;

    public static int solid_576cff_radius_21dp_shape = 0x7f070154;

    public static int solid_9ba0a4_radius_21dp_shape = 0x7f070155;

    public static int solid_cdcdcd_radius_12dp_shape = 0x7f070156;

    public static int solid_ceecff_radius_12dp_shape = 0x7f070157;

    public static int solid_e14a46_radius_28dp_shape = 0x7f070158;

    public static int solid_e9eff5_radius_10dp_shape = 0x7f070159;

    public static int solid_e9eff5_radius_18dp_shape = 0x7f07015a;

    public static int solid_ebebeb_radius_16dp_shape = 0x7f07015b;

    public static int solid_ebebeb_radius_8dp_shape = 0x7f07015c;

    public static int solid_edeef5_radius_14dp_shape = 0x7f07015d;

    public static int solid_f063ea_radius_21dp_shape = 0x7f07015e;

    public static int solid_f2feff_radius_14dp_shape = 0x7f07015f;

    public static int solid_f9487e_radius_21dp_shape = 0x7f070160;

    public static int solid_white_16dp = 0x7f070161;

    public static int solid_white_22dp = 0x7f070162;

    public static int solid_white_radius_12dp_shape = 0x7f070163;

    public static int solid_white_top_radius_20dp = 0x7f070164;

    public static int stroke_1dp_f0f0f0_radius_8dp_shape = 0x7f070165;

    public static int stroke_2dp_02c2d1_solid_ebebeb_radius_8dp = 0x7f070166;

    public static int stroke_3dp_f9487e_solid_trans_radius_12dp = 0x7f070167;

    public static int style_progress = 0x7f070168;

    public static int style_progress2 = 0x7f070169;

    public static int style_progress3 = 0x7f07016a;

    public static int style_progress4 = 0x7f07016b;

    public static int style_progress5 = 0x7f07016c;

    public static int style_progress6 = 0x7f07016d;

    public static int style_progress7 = 0x7f07016e;

    public static int task_s = 0x7f07016f;

    public static int task_uns = 0x7f070170;

    public static int td_selector = 0x7f070171;

    public static int top_logo = 0x7f070175;

    public static int tt_r_shape = 0x7f070176;
  }

  public static final class id {
    private id() {}

    public static int account_type_spinner = 0x7f080030;

    public static int back_image = 0x7f08004d;

    public static int back_rl = 0x7f08004e;

    public static int billing_record_item_icon = 0x7f080050;

    public static int billing_record_item_ll1 = 0x7f080051;

    public static int billing_record_item_name = 0x7f080052;

    public static int billing_record_item_num = 0x7f080053;

    public static int billing_record_item_rl1 = 0x7f080054;

    public static int billing_record_item_state = 0x7f080055;

    public static int billing_record_item_time = 0x7f080056;

    public static int custom_tab_item_two_indicator = 0x7f08006e;

    public static int custom_tab_item_two_tv = 0x7f08006f;

    public static int dialog_account_type_select_tv1 = 0x7f08007a;

    public static int dialog_account_type_select_tv2 = 0x7f08007b;

    public static int dialog_account_type_select_tv3 = 0x7f08007c;

    public static int dialog_account_type_select_tv4 = 0x7f08007d;

    public static int dialog_coin_add_hint_close = 0x7f08007f;

    public static int dialog_coin_add_hint_image1 = 0x7f080080;

    public static int dialog_coin_add_hint_image_rl2 = 0x7f080081;

    public static int dialog_coin_add_hint_pb_root = 0x7f080082;

    public static int dialog_coin_add_hint_progress_desc = 0x7f080083;

    public static int dialog_coin_add_hint_progressbar = 0x7f080084;

    public static int dialog_coin_add_hint_redeem = 0x7f080085;

    public static int dialog_coin_add_hint_rl1 = 0x7f080086;

    public static int dialog_coin_add_hint_tv1 = 0x7f080087;

    public static int dialog_coin_add_hint_tv2 = 0x7f080088;

    public static int dialog_ll1 = 0x7f080089;

    public static int dialog_more_select_image1 = 0x7f08008a;

    public static int dialog_more_select_image2 = 0x7f08008b;

    public static int dialog_more_select_root = 0x7f08008c;

    public static int dialog_more_select_root1 = 0x7f08008d;

    public static int dialog_more_select_root2 = 0x7f08008e;

    public static int dialog_more_select_tv1 = 0x7f08008f;

    public static int dialog_more_select_tv2 = 0x7f080090;

    public static int dialog_newcomer_gift_collect = 0x7f080091;

    public static int dialog_newcomer_gift_hint = 0x7f080092;

    public static int dialog_newcomer_gift_ll = 0x7f080093;

    public static int dialog_queue_speedup_hint_close = 0x7f080094;

    public static int dialog_queue_speedup_hint_continue = 0x7f080095;

    public static int dialog_queue_speedup_hint_image1 = 0x7f080096;

    public static int dialog_queue_speedup_hint_num = 0x7f080097;

    public static int dialog_queue_speedup_hint_rl1 = 0x7f080098;

    public static int dialog_queue_speedup_hint_tv1 = 0x7f080099;

    public static int dialog_recommend_offer_close = 0x7f08009a;

    public static int dialog_recommend_offer_coin_num = 0x7f08009b;

    public static int dialog_recommend_offer_content_rl = 0x7f08009c;

    public static int dialog_recommend_offer_image1 = 0x7f08009d;

    public static int dialog_recommend_offer_logo = 0x7f08009e;

    public static int dialog_recommend_offer_name = 0x7f08009f;

    public static int dialog_recommend_offer_play_now = 0x7f0800a0;

    public static int dialog_recommend_offer_rl1 = 0x7f0800a1;

    public static int dialog_recommend_offer_rv = 0x7f0800a2;

    public static int dialog_request_permission_cancel = 0x7f0800a3;

    public static int dialog_request_permission_grant = 0x7f0800a4;

    public static int dialog_small_amount_withdrawal_account_edit = 0x7f0800a5;

    public static int dialog_small_amount_withdrawal_account_tv = 0x7f0800a6;

    public static int dialog_small_amount_withdrawal_amount = 0x7f0800a7;

    public static int dialog_small_amount_withdrawal_channel_logo = 0x7f0800a8;

    public static int dialog_small_amount_withdrawal_close = 0x7f0800a9;

    public static int dialog_small_amount_withdrawal_error_hint = 0x7f0800aa;

    public static int dialog_small_amount_withdrawal_last = 0x7f0800ab;

    public static int dialog_small_amount_withdrawal_loading = 0x7f0800ac;

    public static int dialog_small_amount_withdrawal_need_coin_num = 0x7f0800ad;

    public static int dialog_small_amount_withdrawal_next = 0x7f0800ae;

    public static int dialog_small_amount_withdrawal_rv = 0x7f0800af;

    public static int dialog_small_amount_withdrawal_tip1 = 0x7f0800b0;

    public static int dialog_small_amount_withdrawal_tip2 = 0x7f0800b1;

    public static int dialog_sold_out_image = 0x7f0800b2;

    public static int dialog_sold_out_offer_desc = 0x7f0800b3;

    public static int dialog_sold_out_ok = 0x7f0800b4;

    public static int dialog_sold_out_recommend_close = 0x7f0800b5;

    public static int dialog_sold_out_recommend_offer_coin_num = 0x7f0800b6;

    public static int dialog_sold_out_recommend_offer_desc = 0x7f0800b7;

    public static int dialog_sold_out_recommend_offer_image = 0x7f0800b8;

    public static int dialog_sold_out_recommend_offer_logo = 0x7f0800b9;

    public static int dialog_sold_out_recommend_offer_name = 0x7f0800ba;

    public static int dialog_sold_out_recommend_play = 0x7f0800bb;

    public static int dialog_sold_out_recommend_refresh = 0x7f0800bc;

    public static int dialog_sold_out_recommend_rl1 = 0x7f0800bd;

    public static int dialog_sold_out_recommend_rl2 = 0x7f0800be;

    public static int dialog_sold_out_recommend_rl3 = 0x7f0800bf;

    public static int dialog_sold_out_recommend_tv1 = 0x7f0800c0;

    public static int dialog_sold_out_tv1 = 0x7f0800c1;

    public static int dialog_unopen_appname = 0x7f0800c2;

    public static int dialog_unopen_coin_num = 0x7f0800c3;

    public static int dialog_unopen_logo = 0x7f0800c4;

    public static int dialog_unopen_play = 0x7f0800c5;

    public static int dialog_unopen_refuse = 0x7f0800c6;

    public static int dialog_unopen_rl = 0x7f0800c7;

    public static int dialog_unopen_tv1 = 0x7f0800c8;

    public static int dialog_withdrawal_amount_tv = 0x7f0800c9;

    public static int dialog_withdrawal_channel_select_account_exists_root = 0x7f0800ca;

    public static int dialog_withdrawal_channel_select_account_tv = 0x7f0800cb;

    public static int dialog_withdrawal_channel_select_close = 0x7f0800cc;

    public static int dialog_withdrawal_channel_select_input_root = 0x7f0800cd;

    public static int dialog_withdrawal_channel_select_name = 0x7f0800ce;

    public static int dialog_withdrawal_channel_select_tip1 = 0x7f0800cf;

    public static int dialog_withdrawal_channel_select_tip2 = 0x7f0800d0;

    public static int dialog_withdrawal_close_image = 0x7f0800d1;

    public static int dialog_withdrawal_email_edit = 0x7f0800d2;

    public static int dialog_withdrawal_hint = 0x7f0800d3;

    public static int dialog_withdrawal_info_confirm_close = 0x7f0800d4;

    public static int dialog_withdrawal_info_confirm_submit = 0x7f0800d5;

    public static int dialog_withdrawal_ll = 0x7f0800d6;

    public static int dialog_withdrawal_money_unit = 0x7f0800d7;

    public static int dialog_withdrawal_rv = 0x7f0800d8;

    public static int dialog_withdrawal_submit = 0x7f0800d9;

    public static int dialog_withdrawal_succeed_close = 0x7f0800da;

    public static int dialog_withdrawal_succeed_ll = 0x7f0800db;

    public static int dialog_withdrawal_succeed_more = 0x7f0800dc;

    public static int dialog_withdrawal_tel_edit = 0x7f0800dd;

    public static int download_logo = 0x7f0800df;

    public static int download_name = 0x7f0800e0;

    public static int download_progressbar = 0x7f0800e1;

    public static int download_tips = 0x7f0800e2;

    public static int download_title_root = 0x7f0800e3;

    public static int exchange_rate_coin_for_one = 0x7f0800e9;

    public static int exchange_rate_root = 0x7f0800ea;

    public static int fg_home_going_offer_num = 0x7f0800ef;

    public static int fg_me_help_root = 0x7f0800f0;

    public static int fg_me_privacy_policy_root = 0x7f0800f1;

    public static int fg_me_term_root = 0x7f0800f2;

    public static int fg_me_version_name_tv = 0x7f0800f3;

    public static int fg_me_view1 = 0x7f0800f4;

    public static int fg_me_view2 = 0x7f0800f5;

    public static int fg_me_view3 = 0x7f0800f6;

    public static int fg_redeem_more = 0x7f0800f7;

    public static int fg_task_more = 0x7f0800f8;

    public static int fg_task_no_data_root = 0x7f0800f9;

    public static int framelayout = 0x7f080102;

    public static int guide_fl = 0x7f080107;

    public static int home_task_ll = 0x7f08010c;

    public static int label_image = 0x7f080118;

    public static int label_ll = 0x7f080119;

    public static int label_text = 0x7f08011a;

    public static int launch_hint_tv = 0x7f08011d;

    public static int main_rl = 0x7f080125;

    public static int me_ll1 = 0x7f080127;

    public static int me_ll2 = 0x7f080128;

    public static int me_logo = 0x7f080129;

    public static int newcomer_guide_detail1_image = 0x7f08014a;

    public static int newcomer_guide_detail1_rl = 0x7f08014b;

    public static int newcomer_guide_detail1_root = 0x7f08014c;

    public static int newcomer_guide_detail2_explain = 0x7f08014d;

    public static int newcomer_guide_detail2_image = 0x7f08014e;

    public static int newcomer_guide_detail2_image2 = 0x7f08014f;

    public static int newcomer_guide_detail2_root = 0x7f080150;

    public static int newcomer_guide_detail3_image = 0x7f080151;

    public static int newcomer_guide_detail3_item = 0x7f080152;

    public static int newcomer_guide_detail3_root = 0x7f080153;

    public static int newcomer_guide_detail4_hint = 0x7f080154;

    public static int newcomer_guide_detail4_image = 0x7f080155;

    public static int newcomer_guide_detail4_ll = 0x7f080156;

    public static int newcomer_guide_detail4_lottie = 0x7f080157;

    public static int newcomer_guide_detail4_root = 0x7f080158;

    public static int newcomer_guide_detail4_start = 0x7f080159;

    public static int newcomer_guide_detail_all_coin = 0x7f08015a;

    public static int newcomer_guide_detail_have_coin = 0x7f08015b;

    public static int newcomer_guide_home2_hint1 = 0x7f08015c;

    public static int newcomer_guide_home2_image = 0x7f08015d;

    public static int newcomer_guide_home2_item = 0x7f08015e;

    public static int newcomer_guide_home2_lottie = 0x7f08015f;

    public static int newcomer_guide_home2_root = 0x7f080160;

    public static int newcomer_guide_home2_view = 0x7f080161;

    public static int newcomer_guide_home3_image = 0x7f080162;

    public static int newcomer_guide_home3_item = 0x7f080163;

    public static int newcomer_guide_home3_ll = 0x7f080164;

    public static int newcomer_guide_home_image1 = 0x7f080165;

    public static int newcomer_guide_home_root = 0x7f080166;

    public static int newcomer_guide_home_root1 = 0x7f080167;

    public static int newcomer_guide_task1_root = 0x7f080168;

    public static int newcomer_guide_withdrawal1_image = 0x7f080169;

    public static int newcomer_guide_withdrawal1_image2 = 0x7f08016a;

    public static int newcomer_guide_withdrawal1_rl = 0x7f08016b;

    public static int newcomer_guide_withdrawal1_rv = 0x7f08016c;

    public static int newcomer_guide_withdrawal1_withdrawal1_operate_root = 0x7f08016d;

    public static int newcomer_guide_withdrawal1_withdrawal2_operate_root = 0x7f08016e;

    public static int newcomer_guide_withdrawal1_withdrawal2_root = 0x7f08016f;

    public static int newcomer_guide_withdrawal2_channel_name = 0x7f080170;

    public static int newcomer_guide_withdrawal2_edit = 0x7f080171;

    public static int newcomer_guide_withdrawal2_hint = 0x7f080172;

    public static int newcomer_guide_withdrawal2_image = 0x7f080173;

    public static int newcomer_guide_withdrawal2_ll1 = 0x7f080174;

    public static int newcomer_guide_withdrawal2_root = 0x7f080175;

    public static int newcomer_guide_withdrawal2_tip1 = 0x7f080176;

    public static int newcomer_guide_withdrawal2_tip2 = 0x7f080177;

    public static int newcomer_guide_withdrawal_root = 0x7f080178;

    public static int notification_push_content = 0x7f08017f;

    public static int notification_push_image = 0x7f080180;

    public static int notification_push_play = 0x7f080181;

    public static int notification_push_redeem = 0x7f080182;

    public static int notification_push_rl1 = 0x7f080183;

    public static int notification_push_unexpand_image = 0x7f080184;

    public static int notification_push_unexpand_title = 0x7f080185;

    public static int notification_resident_image = 0x7f080186;

    public static int office_item_coin_value_tv = 0x7f080188;

    public static int office_item_cover_image = 0x7f080189;

    public static int office_item_logo_image = 0x7f08018a;

    public static int office_item_name = 0x7f08018b;

    public static int office_item_play_tv = 0x7f08018c;

    public static int office_item_rl1 = 0x7f08018d;

    public static int progressbar = 0x7f080198;

    public static int push_close_image = 0x7f080199;

    public static int push_collect = 0x7f08019a;

    public static int push_content = 0x7f08019b;

    public static int push_rl1 = 0x7f08019c;

    public static int push_title = 0x7f08019d;

    public static int refresh = 0x7f08019f;

    public static int rv = 0x7f0801a6;

    public static int spinner_item_tv = 0x7f0801c9;

    public static int start_logo = 0x7f0801d0;

    public static int start_privacy_policy = 0x7f0801d1;

    public static int start_progressbar = 0x7f0801d2;

    public static int status_view = 0x7f0801d3;

    public static int tablayout = 0x7f0801d8;

    public static int task_detail_all_coin = 0x7f0801e6;

    public static int task_detail_completed_image = 0x7f0801e7;

    public static int task_detail_expanded_cb = 0x7f0801e8;

    public static int task_detail_explain = 0x7f0801e9;

    public static int task_detail_have_coin = 0x7f0801ea;

    public static int task_detail_icon = 0x7f0801eb;

    public static int task_detail_image = 0x7f0801ec;

    public static int task_detail_item_coin = 0x7f0801ed;

    public static int task_detail_item_coin_image = 0x7f0801ee;

    public static int task_detail_item_count = 0x7f0801ef;

    public static int task_detail_item_countdown = 0x7f0801f0;

    public static int task_detail_item_countdown_root = 0x7f0801f1;

    public static int task_detail_item_desc = 0x7f0801f2;

    public static int task_detail_item_progress_root = 0x7f0801f3;

    public static int task_detail_item_progress_tv = 0x7f0801f4;

    public static int task_detail_item_progressbar = 0x7f0801f5;

    public static int task_detail_item_rl = 0x7f0801f6;

    public static int task_detail_item_title = 0x7f0801f7;

    public static int task_detail_ll1 = 0x7f0801f8;

    public static int task_detail_logo_rl = 0x7f0801f9;

    public static int task_detail_lottie = 0x7f0801fa;

    public static int task_detail_name_tv = 0x7f0801fb;

    public static int task_detail_progressbar = 0x7f0801fc;

    public static int task_detail_rl = 0x7f0801fd;

    public static int task_detail_rl1 = 0x7f0801fe;

    public static int task_detail_start = 0x7f0801ff;

    public static int task_item_all_coin_num = 0x7f080200;

    public static int task_item_coin_image = 0x7f080201;

    public static int task_item_detail = 0x7f080202;

    public static int task_item_has_coin_num = 0x7f080203;

    public static int task_item_logo = 0x7f080204;

    public static int task_item_name_tv = 0x7f080205;

    public static int task_item_progressbar = 0x7f080206;

    public static int task_item_rl1 = 0x7f080207;

    public static int task_recommend_item_coin_num = 0x7f080208;

    public static int task_recommend_item_image1 = 0x7f080209;

    public static int task_recommend_item_title = 0x7f08020a;

    public static int title_tv = 0x7f08021c;

    public static int user_offer_no_data_start = 0x7f08022a;

    public static int viewpager = 0x7f080230;

    public static int withdrawal2_item1_amount = 0x7f080234;

    public static int withdrawal2_item1_bottom_root = 0x7f080235;

    public static int withdrawal2_item1_coin_icon = 0x7f080236;

    public static int withdrawal2_item1_coin_progressbar = 0x7f080237;

    public static int withdrawal2_item1_need_coin_tv = 0x7f080238;

    public static int withdrawal2_item1_queue_desc = 0x7f080239;

    public static int withdrawal2_item1_queue_progressbar = 0x7f08023a;

    public static int withdrawal2_item1_queue_root = 0x7f08023b;

    public static int withdrawal2_item1_redeem = 0x7f08023c;

    public static int withdrawal2_item1_root = 0x7f08023d;

    public static int withdrawal2_item1_unit = 0x7f08023e;

    public static int withdrawal2_item2_amount = 0x7f08023f;

    public static int withdrawal2_item2_download_progressbar = 0x7f080240;

    public static int withdrawal2_item2_go = 0x7f080241;

    public static int withdrawal2_item2_hint = 0x7f080242;

    public static int withdrawal2_item2_offer_num_desc = 0x7f080243;

    public static int withdrawal2_item2_rl1 = 0x7f080244;

    public static int withdrawal2_item2_unit = 0x7f080245;

    public static int withdrawal_1_channel_name = 0x7f080246;

    public static int withdrawal_1_done = 0x7f080247;

    public static int withdrawal_1_edit = 0x7f080248;

    public static int withdrawal_1_expanded_cb = 0x7f080249;

    public static int withdrawal_1_rv = 0x7f08024a;

    public static int withdrawal_1_tip1 = 0x7f08024b;

    public static int withdrawal_1_tip2 = 0x7f08024c;

    public static int withdrawal_1_title = 0x7f08024d;

    public static int withdrawal_2_account_tv = 0x7f08024e;

    public static int withdrawal_2_channel_logo = 0x7f08024f;

    public static int withdrawal_2_right_allow = 0x7f080250;

    public static int withdrawal_2_rv = 0x7f080251;

    public static int withdrawal_2_select_channel_root = 0x7f080252;

    public static int withdrawal_account_type_rl = 0x7f080253;

    public static int withdrawal_account_type_tv = 0x7f080254;

    public static int withdrawal_channel_item_image = 0x7f080255;

    public static int withdrawal_channel_item_select_image = 0x7f080256;

    public static int withdrawal_full_name_edit = 0x7f080257;

    public static int withdrawal_id_edit = 0x7f080258;

    public static int withdrawal_item_amount = 0x7f080259;

    public static int withdrawal_item_amount_root = 0x7f08025a;

    public static int withdrawal_item_coin = 0x7f08025b;

    public static int withdrawal_item_coin_root = 0x7f08025c;

    public static int withdrawal_item_cover_root = 0x7f08025d;

    public static int withdrawal_item_ll = 0x7f08025e;

    public static int withdrawal_item_progressbar = 0x7f08025f;

    public static int withdrawal_item_queue_tv = 0x7f080260;

    public static int withdrawal_switch_root = 0x7f080261;

    public static int withdrawal_way_item_image = 0x7f080262;

    public static int withdrawal_way_item_select_image = 0x7f080263;
  }

  public static final class layout {
    private layout() {}

    public static int activity_billing_record = 0x7f0b001c;

    public static int activity_download = 0x7f0b001d;

    public static int activity_guide = 0x7f0b001e;

    public static int activity_main = 0x7f0b001f;

    public static int activity_more_task = 0x7f0b0020;

    public static int activity_offer_web = 0x7f0b0021;

    public static int activity_push = 0x7f0b0022;

    public static int activity_start = 0x7f0b0023;

    public static int activity_task_detail = 0x7f0b0024;

    public static int activity_web = 0x7f0b0025;

    public static int activity_withdrawal = 0x7f0b0026;

    public static int activity_withdrawal2 = 0x7f0b0027;

    public static int activity_withdrawal3 = 0x7f0b0028;

    public static int billing_record_item_layout = 0x7f0b0029;

    public static int custom_tab_item_two_layout = 0x7f0b002b;

    public static int dialog_account_type_select_layout = 0x7f0b003b;

    public static int dialog_coin_add_hint_layout = 0x7f0b003c;

    public static int dialog_more_select_layout = 0x7f0b003d;

    public static int dialog_newcomer_gift_layout = 0x7f0b003e;

    public static int dialog_queue_speedup_hint_layout = 0x7f0b003f;

    public static int dialog_recommend_offer_layout = 0x7f0b0040;

    public static int dialog_request_permission_layout = 0x7f0b0041;

    public static int dialog_small_amount_withdrawal2_layout = 0x7f0b0042;

    public static int dialog_small_amount_withdrawal3_layout = 0x7f0b0043;

    public static int dialog_small_amount_withdrawal4_layout = 0x7f0b0044;

    public static int dialog_small_amount_withdrawal5_layout = 0x7f0b0045;

    public static int dialog_small_amount_withdrawal_layout = 0x7f0b0046;

    public static int dialog_sold_out_layout = 0x7f0b0047;

    public static int dialog_sold_out_recommend_layout = 0x7f0b0048;

    public static int dialog_unopen_layout = 0x7f0b0049;

    public static int dialog_withdrawal_channel_select_layout = 0x7f0b004a;

    public static int dialog_withdrawal_info_confirm_layout = 0x7f0b004b;

    public static int dialog_withdrawal_layout = 0x7f0b004c;

    public static int dialog_withdrawal_succeed_layout = 0x7f0b004d;

    public static int exchange_rate_layout = 0x7f0b004e;

    public static int fg_home = 0x7f0b004f;

    public static int fg_me = 0x7f0b0050;

    public static int fg_redeem = 0x7f0b0051;

    public static int fg_task = 0x7f0b0052;

    public static int fg_task_completed = 0x7f0b0053;

    public static int fg_task_expired = 0x7f0b0054;

    public static int main_tab_item_layout = 0x7f0b0055;

    public static int newcomer_guide_detail1 = 0x7f0b0072;

    public static int newcomer_guide_detail2 = 0x7f0b0073;

    public static int newcomer_guide_detail3 = 0x7f0b0074;

    public static int newcomer_guide_detail4 = 0x7f0b0075;

    public static int newcomer_guide_home1 = 0x7f0b0076;

    public static int newcomer_guide_home2 = 0x7f0b0077;

    public static int newcomer_guide_task1 = 0x7f0b0078;

    public static int newcomer_guide_withdrawal1 = 0x7f0b0079;

    public static int newcomer_guide_withdrawal2 = 0x7f0b007a;

    public static int notification_push2_layout = 0x7f0b007d;

    public static int notification_push3_layout = 0x7f0b007e;

    public static int notification_push_layout = 0x7f0b007f;

    public static int notification_push_unexpand_layout = 0x7f0b0080;

    public static int notification_resident_layout = 0x7f0b0081;

    public static int office_item_layout = 0x7f0b0086;

    public static int spinner_item = 0x7f0b008a;

    public static int task_detail_item_layout = 0x7f0b008c;

    public static int task_item_layout = 0x7f0b008d;

    public static int task_recommend_item_layout = 0x7f0b008e;

    public static int title_bar1 = 0x7f0b009b;

    public static int user_offer_empty_layout = 0x7f0b009c;

    public static int withdrawal2_item2_layout = 0x7f0b009e;

    public static int withdrawal2_item_layout = 0x7f0b009f;

    public static int withdrawal_1_layout = 0x7f0b00a0;

    public static int withdrawal_2_layout = 0x7f0b00a1;

    public static int withdrawal_channel_item_layout = 0x7f0b00a2;

    public static int withdrawal_item_layout = 0x7f0b00a3;

    public static int withdrawal_way_item_layout = 0x7f0b00a4;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_round = 0x7f0c0001;
  }

  public static final class string {
    private string() {}

    public static int account_error = 0x7f0f001b;

    public static int account_exists_hint = 0x7f0f001c;

    public static int account_info_confirm_hint = 0x7f0f001d;

    public static int account_type1 = 0x7f0f001e;

    public static int account_type2 = 0x7f0f001f;

    public static int account_type3 = 0x7f0f0020;

    public static int account_type4 = 0x7f0f0021;

    public static int account_u = 0x7f0f0022;

    public static int acount_input_hint = 0x7f0f0023;

    public static int agree_the = 0x7f0f0024;

    public static int amount_u = 0x7f0f0025;

    public static int app_download_successful_unopen_hint = 0x7f0f0027;

    public static int app_name = 0x7f0f0028;

    public static int are_queuing = 0x7f0f002a;

    public static int billing_records = 0x7f0f002b;

    public static int cancel = 0x7f0f002d;

    public static int channel_dana_tip = 0x7f0f002e;

    public static int channel_gopay_tip = 0x7f0f002f;

    public static int channel_ovo_tip = 0x7f0f0030;

    public static int channel_pix_tip = 0x7f0f0031;

    public static int channel_shopeepay_tip = 0x7f0f0032;

    public static int channel_tip1 = 0x7f0f0033;

    public static int channel_tip11 = 0x7f0f0034;

    public static int channel_tip111 = 0x7f0f0035;

    public static int channel_tip2 = 0x7f0f0036;

    public static int choose_your_account_type = 0x7f0f003b;

    public static int collect = 0x7f0f003d;

    public static int collect_content = 0x7f0f003e;

    public static int collect_title = 0x7f0f003f;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f0040;

    public static int completed = 0x7f0f0053;

    public static int completed_u = 0x7f0f0054;

    public static int confirm_u = 0x7f0f0055;

    public static int continue_speedup = 0x7f0f0056;

    public static int day = 0x7f0f0057;

    public static int default_web_client_id = 0x7f0f0058;

    public static int detail = 0x7f0f0059;

    public static int detail_hint1 = 0x7f0f005a;

    public static int dialog_request_permission_hint = 0x7f0f005b;

    public static int done = 0x7f0f005c;

    public static int download_tip = 0x7f0f005d;

    public static int downloading = 0x7f0f005e;

    public static int earn_more = 0x7f0f005f;

    public static int email_u = 0x7f0f0060;

    public static int enter_your_document_id = 0x7f0f0061;

    public static int enter_your_full_name = 0x7f0f0062;

    public static int error = 0x7f0f0063;

    public static int expired_u = 0x7f0f0065;

    public static int foreground_service_hint = 0x7f0f0071;

    public static int gcm_defaultSenderId = 0x7f0f0072;

    public static int go_u = 0x7f0f0074;

    public static int gold_coins = 0x7f0f0075;

    public static int google_api_key = 0x7f0f0076;

    public static int google_app_id = 0x7f0f0077;

    public static int google_crash_reporting_api_key = 0x7f0f0078;

    public static int google_storage_bucket = 0x7f0f0079;

    public static int grant = 0x7f0f007a;

    public static int guide_withdrawal_hint1 = 0x7f0f007b;

    public static int guide_withdrawal_hint2 = 0x7f0f007c;

    public static int hint_newcomer_detail1 = 0x7f0f007e;

    public static int hint_newcomer_detail2 = 0x7f0f007f;

    public static int hint_newcomer_detail3 = 0x7f0f0080;

    public static int hint_newcomer_detail4 = 0x7f0f0081;

    public static int hint_newcomer_home1 = 0x7f0f0082;

    public static int hint_newcomer_home2 = 0x7f0f0083;

    public static int hint_newcomer_home3 = 0x7f0f0084;

    public static int hint_newcomer_withdrawal1 = 0x7f0f0085;

    public static int hint_newcomer_withdrawal2 = 0x7f0f0086;

    public static int home = 0x7f0f0087;

    public static int home_hint_1 = 0x7f0f0088;

    public static int in_line = 0x7f0f008a;

    public static int in_progress_u = 0x7f0f008b;

    public static int in_the_line = 0x7f0f008c;

    public static int in_the_queue = 0x7f0f008d;

    public static int info_help = 0x7f0f008e;

    public static int later = 0x7f0f008f;

    public static int me = 0x7f0f0090;

    public static int min = 0x7f0f0091;

    public static int modify = 0x7f0f0092;

    public static int more_u = 0x7f0f0093;

    public static int newcomer_gift_pack = 0x7f0f00b6;

    public static int next_u = 0x7f0f00b7;

    public static int no_more_offer_recommend = 0x7f0f00b8;

    public static int no_redeem_hint = 0x7f0f00b9;

    public static int not_enough_coins = 0x7f0f00ba;

    public static int not_now = 0x7f0f00bb;

    public static int offer_expired_hint = 0x7f0f00bc;

    public static int offer_u = 0x7f0f00bd;

    public static int ok_u = 0x7f0f00be;

    public static int other_tasks = 0x7f0f00bf;

    public static int p_unit = 0x7f0f00c0;

    public static int payment_information = 0x7f0f00c6;

    public static int payouts = 0x7f0f00c7;

    public static int play_now = 0x7f0f00c8;

    public static int play_u = 0x7f0f00c9;

    public static int please_check_your_network = 0x7f0f00ca;

    public static int please_enter_your_account = 0x7f0f00cb;

    public static int please_fill_in_the_account_info = 0x7f0f00cc;

    public static int please_fill_in_the_contact = 0x7f0f00cd;

    public static int please_fill_in_the_phone_number = 0x7f0f00ce;

    public static int please_install_google_play_first = 0x7f0f00cf;

    public static int please_select_a_withdrawal_channel = 0x7f0f00d0;

    public static int privacy_policy = 0x7f0f00d1;

    public static int project_id = 0x7f0f00d2;

    public static int push_default_content = 0x7f0f00d3;

    public static int push_default_title = 0x7f0f00d4;

    public static int qiwi_wallet = 0x7f0f00d5;

    public static int queue_hint1 = 0x7f0f00d6;

    public static int receive_successfully = 0x7f0f00d7;

    public static int recommend_u = 0x7f0f00d8;

    public static int redeem = 0x7f0f00d9;

    public static int redeem2 = 0x7f0f00da;

    public static int resident_content = 0x7f0f00db;

    public static int resident_title = 0x7f0f00dc;

    public static int retention_tasks = 0x7f0f00dd;

    public static int select_channel = 0x7f0f00df;

    public static int select_collection_account = 0x7f0f00e0;

    public static int select_for_you = 0x7f0f00e1;

    public static int small_amount_hint1 = 0x7f0f00e2;

    public static int small_amount_hint2 = 0x7f0f00e3;

    public static int small_amount_hint3 = 0x7f0f00e4;

    public static int small_amount_hint4 = 0x7f0f00e5;

    public static int sold_out_hint = 0x7f0f00e6;

    public static int speed_up = 0x7f0f00e7;

    public static int start = 0x7f0f00f9;

    public static int start_after_u = 0x7f0f00fa;

    public static int start_u = 0x7f0f00fb;

    public static int submit = 0x7f0f00fd;

    public static int submitted_hint = 0x7f0f00fe;

    public static int successful_application = 0x7f0f00ff;

    public static int task = 0x7f0f0100;

    public static int task_does_not_exist = 0x7f0f0101;

    public static int tel_u = 0x7f0f0102;

    public static int the_current_application_does_not_exist = 0x7f0f0103;

    public static int time_tasks = 0x7f0f0104;

    public static int tip = 0x7f0f0105;

    public static int tip1 = 0x7f0f0106;

    public static int tip2 = 0x7f0f0107;

    public static int tip3 = 0x7f0f0108;

    public static int tip4 = 0x7f0f0109;

    public static int tips_u = 0x7f0f010a;

    public static int type = 0x7f0f010b;

    public static int unit_dollar = 0x7f0f010c;

    public static int unknow = 0x7f0f010d;

    public static int user_offer_no_data_hint = 0x7f0f010e;

    public static int waiting = 0x7f0f010f;

    public static int welcome_u = 0x7f0f0110;

    public static int withdraw = 0x7f0f0111;

    public static int withdrawal_failed_hint = 0x7f0f0112;

    public static int withdrawal_hint1 = 0x7f0f0113;

    public static int withdrawal_hint2 = 0x7f0f0114;

    public static int withdrawal_info = 0x7f0f0115;

    public static int withdrawal_method_u = 0x7f0f0116;

    public static int withdrawal_now = 0x7f0f0117;

    public static int withdrawal_reward_gint1 = 0x7f0f0118;

    public static int withdrawal_succeed_hint = 0x7f0f0119;

    public static int you_won_a_welcome_bonus_equal_to = 0x7f0f011a;
  }

  public static final class style {
    private style() {}

    public static int CommonDialogStyle = 0x7f1000dc;

    public static int NoAnimStyle = 0x7f1000e8;

    public static int Theme_Guide = 0x7f100191;

    public static int Theme_IWall = 0x7f100192;

    public static int Theme_IntegralWall = 0x7f100193;

    public static int Theme_PushStyle = 0x7f1001c5;
  }

  public static final class xml {
    private xml() {}

    public static int account_authenticator = 0x7f120000;

    public static int net_config = 0x7f120001;

    public static int sync_adapter = 0x7f120006;
  }
}
