/*
 * Runs the VIP purchase screen. It loads three priced products from the server, fills three
 * selectable cards and a purchase button, and starts a payment for the selected card. A successful
 * payment leads to an update request to the server. The callbacks for that request retry on
 * failure using the shared retryCount, then store the user as VIP and close the screen with
 * RESULT_OK. The selected plan is held in vipType as one of three product-name literals, and price
 * rendering, price lookup and payment all branch on it. The static methods at the end are bridges
 * that let the callback classes reach private members.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.chinese.phonetic.App;
import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.activity.PrivacyActivity;
import com.pelvivex.chinese.phonetic.ads.AdConfig;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.model.ApiModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.model.VipConfigModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.VipGoodsModel;
import com.pelvivex.chinese.phonetic.loginAndVip.wechatpay.WechatModel;
import com.pelvivex.chinese.phonetic.loginAndVip.wechatpay.WechatPayTools;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.util.VipLevelUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class VipActivity extends BaseActivity {
    /**
     * Name of the selected plan, set to one of three literals by initData and viewClick. The
     * methods that read it throw UninitializedPropertyAccessException through Intrinsics if it is
     * null.
     */
    private String vipType;
    /**
     * Products returned by the price query; each successful load appends to this list. Rendering
     * needs exactly three items, and getVipList hands out this same list object.
     */
    private final ArrayList<VipGoodsModel> vipList = new ArrayList<>();
    /**
     * Remaining retries for the VIP update after payment. Both update callbacks share it, and
     * startWechatPay resets it to 3 each time a payment starts.
     */
    private int retryCount = 3;
    /**
     * Map from view id to its looked-up view, created on first use by getCachedView.
     */
    private HashMap viewCache;

    /**
     * Fills each card from the product whose name matches the card exactly: the name, the price
     * and the original price, with the same one-character prefix before each price. Products with
     * a null or unmatched name are skipped, and if two products share a name the later one
     * overwrites the earlier. The purchase button then shows the selected card's price text
     * followed by two spaces and the purchase suffix. For example, a price of "98" on the selected
     * card gives the prefix, "98", two spaces and the suffix.
     */
    private final void updateVipPriceViews() {
        int i2 = 0;
        for (int size = this.vipList.size(); i2 < size; size = size) {
            VipGoodsModel vipGoodsModel = this.vipList.get(i2);
            Intrinsics.checkNotNullExpressionValue(vipGoodsModel, "vipList[i]");
            VipGoodsModel vipGoodsModel2 = vipGoodsModel;
            String productName = vipGoodsModel2.getProductName();
            if (productName != null) {
                // The hashCode comparison only narrows the candidates, as in a switch on strings;
                // equals decides the actual match.
                int hashCode = productName.hashCode();
                TextView textView = null;
                if (hashCode != 744280752) {
                    if (hashCode != 809701788) {
                        // The literal "永久会员" fills card 1, "年度会员" fills card 2 and "月度会員" fills
                        // card 3. viewClick and startWechatPay use the same mapping between names
                        // and cards.
                        if (hashCode == 845234763 && productName.equals("永久会员")) {
                            TextView textView2 = (TextView) getCachedView(ViewIds.name1);
                            Intrinsics.checkNotNullExpressionValue(textView2, "name1");
                            textView2.setText(vipGoodsModel2.getProductName());
                            TextView textView3 = (TextView) getCachedView(ViewIds.price1);
                            Intrinsics.checkNotNullExpressionValue(textView3, "price1");
                            StringBuilder sb = new StringBuilder();
                            sb.append((char) 165);
                            sb.append(vipGoodsModel2.getProductPrice());
                            textView3.setText(sb.toString());
                            textView = (TextView) getCachedView(ViewIds.originalPrice1);
                            Intrinsics.checkNotNullExpressionValue(textView, "originalPrice1");
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append((char) 165);
                            sb2.append(vipGoodsModel2.getProductOriginalPrice());
                            textView.setText(sb2.toString());
                        }
                    } else if (productName.equals("月度会员")) {
                        TextView textView4 = (TextView) getCachedView(ViewIds.name3);
                        Intrinsics.checkNotNullExpressionValue(textView4, "name3");
                        textView4.setText(vipGoodsModel2.getProductName());
                        TextView textView5 = (TextView) getCachedView(ViewIds.price3);
                        Intrinsics.checkNotNullExpressionValue(textView5, "price3");
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append((char) 165);
                        sb3.append(vipGoodsModel2.getProductPrice());
                        textView5.setText(sb3.toString());
                        textView = (TextView) getCachedView(ViewIds.originalPrice3);
                        Intrinsics.checkNotNullExpressionValue(textView, "originalPrice3");
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append((char) 165);
                        sb4.append(vipGoodsModel2.getProductOriginalPrice());
                        textView.setText(sb4.toString());
                    }
                } else if (productName.equals("年度会员")) {
                    TextView textView6 = (TextView) getCachedView(ViewIds.name2);
                    Intrinsics.checkNotNullExpressionValue(textView6, "name2");
                    textView6.setText(vipGoodsModel2.getProductName());
                    TextView textView7 = (TextView) getCachedView(ViewIds.price2);
                    Intrinsics.checkNotNullExpressionValue(textView7, "price2");
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append((char) 165);
                    sb5.append(vipGoodsModel2.getProductPrice());
                    textView7.setText(sb5.toString());
                    textView = (TextView) getCachedView(ViewIds.originalPrice2);
                    Intrinsics.checkNotNullExpressionValue(textView, "originalPrice2");
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append((char) 165);
                    sb6.append(vipGoodsModel2.getProductOriginalPrice());
                    textView.setText(sb6.toString());
                }
            }
            i2++;
        }
        // The button text copies the price view filled by the loop above, so this part must run
        // after that loop.
        String str = this.vipType;
        if (str != null) {
            int hashCode2 = str.hashCode();
            TextView textView8 = null;
            if (hashCode2 != 744280752) {
                if (hashCode2 != 809701788) {
                    if (hashCode2 == 845234763 && str.equals("永久会员")) {
                        textView8 = (TextView) getCachedView(ViewIds.openVip);
                        Intrinsics.checkNotNullExpressionValue(textView8, "openVip");
                        StringBuilder sb7 = new StringBuilder();
                        TextView priceView = (TextView) getCachedView(ViewIds.price1);
                        Intrinsics.checkNotNullExpressionValue(priceView, "price1");
                        CharSequence text = priceView.getText();
                        sb7.append((Object) text);
                        sb7.append("  开通VIP");
                        textView8.setText(sb7.toString());
                        return;
                    }
                    // A selected name that matches no card leaves the button text unchanged.
                    return;
                } else if (str.equals("月度会员")) {
                    textView8 = (TextView) getCachedView(ViewIds.openVip);
                    Intrinsics.checkNotNullExpressionValue(textView8, "openVip");
                    StringBuilder sb8 = new StringBuilder();
                    TextView priceView2 = (TextView) getCachedView(ViewIds.price3);
                    Intrinsics.checkNotNullExpressionValue(priceView2, "price3");
                    CharSequence text2 = priceView2.getText();
                    sb8.append((Object) text2);
                    sb8.append("  开通VIP");
                    textView8.setText(sb8.toString());
                    return;
                } else {
                    return;
                }
            } else if (str.equals("年度会员")) {
                textView8 = (TextView) getCachedView(ViewIds.openVip);
                Intrinsics.checkNotNullExpressionValue(textView8, "openVip");
                StringBuilder sb9 = new StringBuilder();
                TextView priceView3 = (TextView) getCachedView(ViewIds.price2);
                Intrinsics.checkNotNullExpressionValue(priceView3, "price2");
                CharSequence text3 = priceView3.getText();
                sb9.append((Object) text3);
                sb9.append("  开通VIP");
                textView8.setText(sb9.toString());
                return;
            } else {
                return;
            }
        }
        // Reached only when vipType is null; initData sets it before any prices are loaded.
        Intrinsics.throwUninitializedPropertyAccessException("curVipType");
        throw null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_vip;
    }

    /**
     * Sets up the top bar and the cards, then starts the price load. Its back button finishes the
     * screen.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setBackgroundAlpha(0);
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VipActivity.this.finish();
            }
        });
        // Card 1 is preselected, and vipType must be set before loadVipPrices because rendering
        // the prices reads it.
        this.vipType = "永久会员";
        LinearLayout linearLayout = (LinearLayout) getCachedView(ViewIds.vipLayout1);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "vipLayout1");
        linearLayout.setSelected(true);
        TextView textView = (TextView) getCachedView(ViewIds.originalPrice1);
        Intrinsics.checkNotNullExpressionValue(textView, "originalPrice1");
        TextView textView2 = (TextView) getCachedView(ViewIds.originalPrice1);
        Intrinsics.checkNotNullExpressionValue(textView2, "originalPrice1");
        // OR-ing in the strike-through flag keeps the view's existing paint flags and draws the
        // original prices struck through. The same step repeats for all three cards.
        textView.setPaintFlags(textView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView textView3 = (TextView) getCachedView(ViewIds.originalPrice2);
        Intrinsics.checkNotNullExpressionValue(textView3, "originalPrice2");
        TextView textView4 = (TextView) getCachedView(ViewIds.originalPrice2);
        Intrinsics.checkNotNullExpressionValue(textView4, "originalPrice2");
        textView3.setPaintFlags(textView4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView textView5 = (TextView) getCachedView(ViewIds.originalPrice3);
        Intrinsics.checkNotNullExpressionValue(textView5, "originalPrice3");
        TextView textView6 = (TextView) getCachedView(ViewIds.originalPrice3);
        Intrinsics.checkNotNullExpressionValue(textView6, "originalPrice3");
        textView5.setPaintFlags(textView6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The price request runs asynchronously; the cards stay unfilled until its reply is
        // rendered.
        loadVipPrices();
    }

    /**
     * Returns the view with this id, looking it up once and then serving it from the cache. The
     * int id is boxed as an Integer key. A null lookup result is stored too, but get then returns
     * null, so the next call looks the view up again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Click handler shared by the three cards, the purchase button and the privacy text. It
     * compares the clicked view for equality with each cached view in turn. Selecting a card sets
     * vipType, copies that card's price text into the button, marks only that card as selected and
     * swaps the backgrounds of all three cards. Card 1 uses its own pair of checked and normal
     * drawables.
     */
    @SuppressLint("SetTextI18n")
    public final void viewClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The branches below are exclusive, so one click acts on at most one view.
        if (Intrinsics.areEqual(view, (LinearLayout) getCachedView(ViewIds.vipLayout1))) {
            this.vipType = "永久会员";
            TextView textView = (TextView) getCachedView(ViewIds.openVip);
            Intrinsics.checkNotNullExpressionValue(textView, "openVip");
            StringBuilder sb = new StringBuilder();
            TextView textView2 = (TextView) getCachedView(ViewIds.price1);
            Intrinsics.checkNotNullExpressionValue(textView2, "price1");
            sb.append((Object) textView2.getText());
            sb.append("  开通VIP");
            textView.setText(sb.toString());
            LinearLayout linearLayout = (LinearLayout) getCachedView(ViewIds.vipLayout1);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "vipLayout1");
            linearLayout.setSelected(true);
            LinearLayout linearLayout2 = (LinearLayout) getCachedView(ViewIds.vipLayout2);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "vipLayout2");
            linearLayout2.setSelected(false);
            LinearLayout linearLayout3 = (LinearLayout) getCachedView(ViewIds.vipLayout3);
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "vipLayout3");
            linearLayout3.setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setBackgroundResource(R.mipmap.login_vip_price_check1);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setBackgroundResource(R.mipmap.login_vip_price_normal);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setBackgroundResource(R.mipmap.login_vip_price_normal);
        } else if (Intrinsics.areEqual(view, (LinearLayout) getCachedView(ViewIds.vipLayout2))) {
            // The three card branches differ only in the name, the price view and the backgrounds;
            // the name-to-card mapping must match updateVipPriceViews.
            this.vipType = "年度会员";
            TextView textView3 = (TextView) getCachedView(ViewIds.openVip);
            Intrinsics.checkNotNullExpressionValue(textView3, "openVip");
            StringBuilder sb2 = new StringBuilder();
            TextView textView4 = (TextView) getCachedView(ViewIds.price2);
            Intrinsics.checkNotNullExpressionValue(textView4, "price2");
            sb2.append((Object) textView4.getText());
            sb2.append("  开通VIP");
            textView3.setText(sb2.toString());
            LinearLayout linearLayout4 = (LinearLayout) getCachedView(ViewIds.vipLayout1);
            Intrinsics.checkNotNullExpressionValue(linearLayout4, "vipLayout1");
            linearLayout4.setSelected(false);
            LinearLayout linearLayout5 = (LinearLayout) getCachedView(ViewIds.vipLayout2);
            Intrinsics.checkNotNullExpressionValue(linearLayout5, "vipLayout2");
            linearLayout5.setSelected(true);
            LinearLayout linearLayout6 = (LinearLayout) getCachedView(ViewIds.vipLayout3);
            Intrinsics.checkNotNullExpressionValue(linearLayout6, "vipLayout3");
            linearLayout6.setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setBackgroundResource(R.mipmap.login_vip_price_normal1);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setBackgroundResource(R.mipmap.login_vip_price_check);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setBackgroundResource(R.mipmap.login_vip_price_normal);
        } else if (Intrinsics.areEqual(view, (LinearLayout) getCachedView(ViewIds.vipLayout3))) {
            this.vipType = "月度会员";
            TextView textView5 = (TextView) getCachedView(ViewIds.openVip);
            Intrinsics.checkNotNullExpressionValue(textView5, "openVip");
            StringBuilder sb3 = new StringBuilder();
            TextView textView6 = (TextView) getCachedView(ViewIds.price3);
            Intrinsics.checkNotNullExpressionValue(textView6, "price3");
            sb3.append((Object) textView6.getText());
            sb3.append("  开通VIP");
            textView5.setText(sb3.toString());
            LinearLayout linearLayout7 = (LinearLayout) getCachedView(ViewIds.vipLayout1);
            Intrinsics.checkNotNullExpressionValue(linearLayout7, "vipLayout1");
            linearLayout7.setSelected(false);
            LinearLayout linearLayout8 = (LinearLayout) getCachedView(ViewIds.vipLayout2);
            Intrinsics.checkNotNullExpressionValue(linearLayout8, "vipLayout2");
            linearLayout8.setSelected(false);
            LinearLayout linearLayout9 = (LinearLayout) getCachedView(ViewIds.vipLayout3);
            Intrinsics.checkNotNullExpressionValue(linearLayout9, "vipLayout3");
            linearLayout9.setSelected(true);
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setBackgroundResource(R.mipmap.login_vip_price_normal1);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setBackgroundResource(R.mipmap.login_vip_price_normal);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setBackgroundResource(R.mipmap.login_vip_price_check);
        } else if (Intrinsics.areEqual(view, (TextView) getCachedView(ViewIds.openVip))) {
            UserManager instance = UserManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "UserManager.getInstance()");
            // A user who is already VIP gets a notice, and no payment starts.
            if (instance.isVip()) {
                showAltTipDialog(getCachedView(ViewIds.topBar), "您已经是会员了");
                return;
            }
            // Price string of the selected product, for example "98", which the payment step
            // multiplies by 100 into 9800.
            String findSelectedVipPrice = findSelectedVipPrice();
            // Null or empty means the prices are not loaded yet, or no loaded product carries the
            // selected name.
            if (findSelectedVipPrice == null || findSelectedVipPrice.length() == 0) {
                showTipDialog(getCachedView(ViewIds.topBar), "会员数据加载失败");
                return;
            }
            // the payment amount is passed in cents
            startWechatPay(Integer.parseInt(findSelectedVipPrice) * 100);
        } else if (Intrinsics.areEqual(view, (TextView) getCachedView(ViewIds.privacyText))) {
            PrivacyActivity.Companion.start(this, 2);
        }
    }

    /**
     * Linear search for the first product whose name equals vipType; it returns that product's
     * price string. It returns null when the list is empty or no name matches. The null check on
     * vipType sits inside the loop, so an empty list returns null without reading vipType.
     */
    private final String findSelectedVipPrice() {
        int i2 = 0;
        for (int size = this.vipList.size(); i2 < size; size = size) {
            VipGoodsModel vipGoodsModel = this.vipList.get(i2);
            Intrinsics.checkNotNullExpressionValue(vipGoodsModel, "vipList[i]");
            VipGoodsModel vipGoodsModel2 = vipGoodsModel;
            String str = this.vipType;
            if (str != null) {
                if (Intrinsics.areEqual(str, vipGoodsModel2.getProductName())) {
                    return vipGoodsModel2.getProductPrice();
                }
                i2++;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("curVipType");
                throw null;
            }
        }
        return null;
    }

    /**
     * Shows the loading dialog and posts the price query, tying the request to this activity
     * through RxLife.toMain. With code 200, a non-empty list is appended to vipList and rendered
     * only if vipList then holds exactly three items. An empty list, any other size, or a request
     * error opens the retry dialog instead.
     */
    private final void loadVipPrices() {
        showLoadingDialog("请稍后...");
        RxHttpFormParam request = RxHttp.postForm("api/queryVipPriceByKey");
        request.add("key", "YOUR_WECHAT_APP_ID");
        request.asClass(VipConfigModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<VipConfigModel>() {
            @Override
            public final void accept(VipConfigModel vipConfigModel) {
                Intrinsics.checkNotNullExpressionValue(vipConfigModel, "apiModel");
                if (vipConfigModel.getCode() == 200) {
                    Collection obj = vipConfigModel.getObj();
                    Intrinsics.checkNotNullExpressionValue(obj, "tmpList");
                    if (!obj.isEmpty()) {
                        VipActivity.getVipList(VipActivity.this).addAll(obj);
                        // Three items are needed, one for each card, before rendering.
                        if (VipActivity.getVipList(VipActivity.this).size() == 3) {
                            VipActivity.renderVipPrices(VipActivity.this);
                        } else {
                            VipActivity.showRetryDialog(VipActivity.this);
                        }
                    } else {
                        VipActivity.showRetryDialog(VipActivity.this);
                    }
                    // The loading dialog closes after the code-200 handling, whichever branch ran.
                    VipActivity.hideLoading(VipActivity.this);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                // The dialog closes before the retry dialog opens, so the two dialogs never show
                // together.
                VipActivity.hideLoading(VipActivity.this);
                VipActivity.showRetryDialog(VipActivity.this);
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, so it closes only through its two actions. Exit
     * dismisses the dialog and finishes the screen; retry dismisses it and runs loadVipPrices
     * again.
     */
    private final void showLoadFailedDialog() {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("会员数据加载失败");
        builder.setCancelable(false);
        builder.addAction("退出", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                dialog.dismiss();
                VipActivity.this.finish();
            }
        });
        // The retry action carries the positive action property.
        builder.addAction(0, "重试", com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ACTION_PROP_POSITIVE, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                dialog.dismiss();
                VipActivity.reloadVipPrices(VipActivity.this);
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Starts a payment of totalFee for the selected plan; viewClick passes the price times 100. It
     * creates an order number and builds the payment model from the order number, the fee as text,
     * a description and this app's package name. It then hands the model to WechatPayTools with a
     * callback that holds the same order number, which the later VIP update sends. A plan name
     * that matches no card gives no model, and the screen closes with a notice.
     */
    private final void startWechatPay(int totalFee) {
        WechatModel wechatModel;
        String generateOrderNo = generateOrderNo();
        if (TextUtils.isEmpty(generateOrderNo)) {
            finish();
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        String str = this.vipType;
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != 744280752) {
                if (hashCode != 809701788) {
                    if (hashCode == 845234763 && str.equals("永久会员")) {
                        String valueOf = String.valueOf(totalFee);
                        StringBuilder sb = new StringBuilder();
                        TextView textView = (TextView) getCachedView(ViewIds.name1);
                        Intrinsics.checkNotNullExpressionValue(textView, "name1");
                        sb.append((Object) textView.getText());
                        sb.append('-');
                        sb.append(getString(R.string.app_name));
                        // The description joins the card's name text and the app name string with
                        // a '-' between them.
                        wechatModel = new WechatModel(generateOrderNo, valueOf, sb.toString(), getAppPackageName(), "https://www.baidu.com/");
                    } else {
                        wechatModel = null;
                    }
                } else {
                    if (str.equals("月度会员")) {
                        String valueOf2 = String.valueOf(totalFee);
                        StringBuilder sb2 = new StringBuilder();
                        TextView textView2 = (TextView) getCachedView(ViewIds.name3);
                        Intrinsics.checkNotNullExpressionValue(textView2, "name3");
                        sb2.append((Object) textView2.getText());
                        sb2.append('-');
                        sb2.append(getString(R.string.app_name));
                        wechatModel = new WechatModel(generateOrderNo, valueOf2, sb2.toString(), getAppPackageName(), "https://www.baidu.com/");
                    } else {
                        wechatModel = null;
                    }
                }
            } else {
                if (str.equals("年度会员")) {
                    String valueOf3 = String.valueOf(totalFee);
                    StringBuilder sb3 = new StringBuilder();
                    TextView textView3 = (TextView) getCachedView(ViewIds.name2);
                    Intrinsics.checkNotNullExpressionValue(textView3, "name2");
                    sb3.append((Object) textView3.getText());
                    sb3.append('-');
                    sb3.append(getString(R.string.app_name));
                    wechatModel = new WechatModel(generateOrderNo, valueOf3, sb3.toString(), getAppPackageName(), "https://www.baidu.com/");
                } else {
                    wechatModel = null;
                }
            }
            // vipType matched none of the three plan names.
            if (wechatModel == null) {
                finish();
                Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoadingDialog("正在支付，请稍后...");
            // Each payment gets a fresh budget of three update retries, shared by both update
            // callbacks.
            this.retryCount = 3;
            // The payment result arrives later through VipActivity$WechatPayCallback, which moves
            // it to the UI thread.
            WechatPayTools.wechatPayUnifyOrder(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", "YOUR_WECHAT_API_KEY", wechatModel, new VipActivity$WechatPayCallback(this, generateOrderNo));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("curVipType");
        throw null;
    }

    /**
     * Looks up this app's package name through the application instance's PackageManager. Any
     * exception is printed and null is returned, and that null goes into the payment model
     * unchanged.
     */
    private final String getAppPackageName() {
        try {
            Application application = App.getInstance();
            Intrinsics.checkNotNullExpressionValue(application, "App.getInstance()");
            PackageManager packageManager = application.getPackageManager();
            Application context = App.getInstance();
            Intrinsics.checkNotNullExpressionValue(context, "App.getInstance()");
            return packageManager.getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    private final String generateOrderNo() {
        // Math.random() lies in [0, 1), so the factor lies in [1, 10) and the product in [1000,
        // 10000); the cast truncates it to a value from 1000 to 9999. For example, 0.5 gives 5.5 *
        // 1000 = 5500, so the order number reads as milliseconds, "_5500_" and the channel string.
        int random = (int) ((Math.random() * 9 + 1) * 1000);
        return System.currentTimeMillis() + "_" + random + "_" + getString(R.string.channel);
    }

    /**
     * Posts the VIP update for the current user. It sends the username and password from
     * UserManager, the selected plan converted to a level by VipLevelUtils.nameToLevel, and the
     * order number. Retries come back to this method through requestUpdateVip, so vipType is read
     * again on each attempt.
     */
    private final void submitVipUpdate(String orderNo) {
        RxHttpFormParam request = RxHttp.postForm("api/updateVip");
        request.add("appid", "YOUR_APP_ID");
        UserManager instance = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "UserManager.getInstance()");
        User user = instance.getUser();
        Intrinsics.checkNotNullExpressionValue(user, "UserManager.getInstance().curUser");
        request.add("username", user.getUsername());
        UserManager instance2 = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance2, "UserManager.getInstance()");
        User user2 = instance2.getUser();
        Intrinsics.checkNotNullExpressionValue(user2, "UserManager.getInstance().curUser");
        request.add("psw", user2.getPassword());
        String str2 = this.vipType;
        if (str2 != null) {
            request.add("vipType", VipLevelUtils.nameToLevel(str2));
            request.add("orderNo", orderNo);
            // The reply goes to VipActivity$VipUpdateCallback and a request error to
            // VipActivity$VipUpdateErrorCallback; both get the same order number, so their retries
            // submit it again.
            request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new VipActivity$VipUpdateCallback<>(this, orderNo), new VipActivity$VipUpdateErrorCallback<>(this, orderNo));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("curVipType");
        throw null;
    }

    /**
     * Final step for both a confirmed update and the fallback after retries run out. It saves the
     * user through UserManager and switches off ads through the static AdConfig flag. It sets
     * RESULT_OK before finishing so the calling screen receives that result.
     */
    private final void onOpenVipSuccess(User user) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();
        UserManager.getInstance().saveUser(user);
        AdConfig.adsEnabled = false;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Static bridges from here on give the callback classes in this package access to private
     * fields and methods. This one returns the list itself, so adding to the result changes
     * vipList.
     */
    public static final ArrayList getVipList(VipActivity vipActivity) {
        return vipActivity.vipList;
    }

    public static final void reloadVipPrices(VipActivity vipActivity) {
        vipActivity.loadVipPrices();
    }

    /**
     * Both update callbacks call this to use up one retry.
     */
    public static final void setRetryCount(VipActivity vipActivity, int retryCount) {
        vipActivity.retryCount = retryCount;
    }

    public static final int getRetryCount(VipActivity vipActivity) {
        return vipActivity.retryCount;
    }

    /**
     * The fallback path uses this to set the user's VIP level from the currently selected plan
     * name.
     */
    public static final String getCurVipType(VipActivity vipActivity) {
        String str = vipActivity.vipType;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("curVipType");
        throw null;
    }

    /**
     * The payment result runnable passes the top bar and the payment message here.
     */
    public static final void showErrorTip(VipActivity vipActivity, View view, String message) {
        vipActivity.showTipDialog(view, message);
    }

    public static final void renderVipPrices(VipActivity vipActivity) {
        vipActivity.updateVipPriceViews();
    }

    public static final void showRetryDialog(VipActivity vipActivity) {
        vipActivity.showLoadFailedDialog();
    }

    /**
     * Closes the loading dialog opened by loadVipPrices or startWechatPay.
     */
    public static final void hideLoading(VipActivity vipActivity) {
        vipActivity.dismissLoadingDialog();
    }

    /**
     * Entry point for the first update after a successful payment and for each delayed retry.
     */
    public static final void requestUpdateVip(VipActivity vipActivity, String orderNo) {
        vipActivity.submitVipUpdate(orderNo);
    }

    public static final void onVipUpdated(VipActivity vipActivity, User user) {
        vipActivity.onOpenVipSuccess(user);
    }
}
