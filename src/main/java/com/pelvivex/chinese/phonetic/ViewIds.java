/*
 * Gathers view-id constants in one holder that cannot be instantiated. Each name keeps its id's
 * exact spelling, whether camel case or underscore style, so similar-looking names are different
 * ids and code must use the spelling its layout declares.
 */
package com.pelvivex.chinese.phonetic;

/**
 * The view ids that the screens look up, each equal to the R.id of the same name.
 */
public final class ViewIds {
    /**
     * On the register screen, clicking agreeLayout ticks the user agreement; until then,
     * registering stops at the agreement prompt.
     */
    public static final int agree = R.id.agree;
    public static final int agreeLayout = R.id.agreeLayout;
    public static final int btn_finals = R.id.btn_finals;
    public static final int btn_initials = R.id.btn_initials;
    public static final int btn_spelling = R.id.btn_spelling;
    public static final int btn_submit = R.id.btn_submit;
    public static final int btn_whole_syllables = R.id.btn_whole_syllables;
    /**
     * On the user screen this opens the change-password screen.
     */
    public static final int changePassword = R.id.changePassword;
    public static final int continueVip = R.id.continueVip;
    /**
     * On the user screen deleteAccount opens a confirm dialog: cancel keeps the screen open, while
     * confirm deletes the account on the server and clears the saved user.
     */
    public static final int deleteAccount = R.id.deleteAccount;
    /**
     * The login screen reads etAccount and etPassword; the change-password screen reuses
     * etPassword for the old password, with etPassword1 and etPassword2 for the new one and its
     * repeat.
     */
    public static final int etAccount = R.id.etAccount;
    public static final int etPassword = R.id.etPassword;
    public static final int etPassword1 = R.id.etPassword1;
    public static final int etPassword2 = R.id.etPassword2;
    /**
     * The underscore forms belong to the register screen: et_account, et_password, then
     * et_password1 for the repeated password.
     */
    public static final int et_account = R.id.et_account;
    public static final int et_password = R.id.et_password;
    public static final int et_password1 = R.id.et_password1;
    public static final int iv_flashcards = R.id.iv_flashcards;
    public static final int iv_vip = R.id.iv_vip;
    public static final int limitDayLayout = R.id.limitDayLayout;
    public static final int ll_flashcards = R.id.ll_flashcards;
    /**
     * On the login screen loginButton submits the account and password fields.
     */
    public static final int loginButton = R.id.loginButton;
    public static final int loginLayout = R.id.loginLayout;
    /**
     * On the user screen logout clears the saved user and closes the screen.
     */
    public static final int logout = R.id.logout;
    public static final int name1 = R.id.name1;
    public static final int name2 = R.id.name2;
    public static final int name3 = R.id.name3;
    public static final int nick = R.id.nick;
    public static final int openVip = R.id.openVip;
    public static final int originalPrice1 = R.id.originalPrice1;
    public static final int originalPrice2 = R.id.originalPrice2;
    public static final int originalPrice3 = R.id.originalPrice3;
    public static final int password1Op = R.id.password1Op;
    public static final int passwordOp = R.id.passwordOp;
    public static final int price1 = R.id.price1;
    public static final int price2 = R.id.price2;
    public static final int price3 = R.id.price3;
    public static final int privacyPolicy = R.id.privacyPolicy;
    public static final int privacyText = R.id.privacyText;
    public static final int qib_next = R.id.qib_next;
    public static final int qib_play = R.id.qib_play;
    public static final int qib_prev = R.id.qib_prev;
    public static final int recycler_main2 = R.id.recycler_main2;
    public static final int recycler_main3 = R.id.recycler_main3;
    /**
     * The first item of recycler_mine opens the user screen for a logged-in user.
     */
    public static final int recycler_mine = R.id.recycler_mine;
    public static final int recycler_table_pin = R.id.recycler_table_pin;
    public static final int recycler_table_pin_title = R.id.recycler_table_pin_title;
    /**
     * register submits the register form; submitButton does the same on the change-password
     * screen.
     */
    public static final int register = R.id.register;
    public static final int sb_idiom = R.id.sb_idiom;
    public static final int submitButton = R.id.submitButton;
    /**
     * topBar, top_bar and topbar are three separate ids; PrivacyActivity looks up topbar, and
     * findViewById returns null for an id the current layout lacks.
     */
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_customer_service = R.id.tv_customer_service;
    public static final int tv_flashcards = R.id.tv_flashcards;
    public static final int tv_flashcards_name = R.id.tv_flashcards_name;
    public static final int tv_flashcards_pinyin = R.id.tv_flashcards_pinyin;
    public static final int tv_idiom = R.id.tv_idiom;
    public static final int tv_idiom_des = R.id.tv_idiom_des;
    public static final int tv_idiom_pinyin = R.id.tv_idiom_pinyin;
    public static final int tv_idiom_time1 = R.id.tv_idiom_time1;
    public static final int tv_idiom_time2 = R.id.tv_idiom_time2;
    /**
     * tv_personal shows the username while logged in and the login/register text after logout.
     */
    public static final int tv_personal = R.id.tv_personal;
    public static final int tv_service_des = R.id.tv_service_des;
    public static final int userAgreement = R.id.userAgreement;
    public static final int username = R.id.username;
    public static final int vipAvailableDays = R.id.vipAvailableDays;
    public static final int vipLayout1 = R.id.vipLayout1;
    public static final int vipLayout2 = R.id.vipLayout2;
    public static final int vipLayout3 = R.id.vipLayout3;
    public static final int vipState = R.id.vipState;
    public static final int vipType = R.id.vipType;
    /**
     * wechatLogin starts WeChat sign-in from the register screen.
     */
    public static final int wechatLogin = R.id.wechatLogin;

    private ViewIds() {
    }
}
