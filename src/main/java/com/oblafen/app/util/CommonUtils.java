/*
 * Static helpers for input checks, resource lookups, unit conversion, device and app info, number
 * and currency formatting, URL building and a few UI actions. Many of them go through
 * App.getContext, so they need that context to be available. Two static fields are shared
 * process-wide: cachedVersionName is filled once by getCachedVersionName, and lastClickTime is
 * read and updated by isFastClick.
 */
package com.oblafen.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblafen.app.App;
import com.oblafen.app.ui.WebActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    /**
     * Stays null until the first getCachedVersionName call fills it.
     */
    private static String cachedVersionName;

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // matches must cover the whole string: a 1 followed by exactly ten digits, for example
        // 12345678901. A leading + or any spaces fail.
        return phone.matches("[1]\\d{10}");
    }

    public static int getDimenPixelSize(int id) {
        // Ids of zero or below return 0 without a lookup.
        if (id > 0) {
            return App.getContext().getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    public static int dipToPx(float dip) {
        final float scale = App.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dip * scale + 0.5f);
    }

    public static String getStringById(int id) {
        // Ids of zero or below give an empty string.
        if (id > 0) {
            return App.getContext().getResources().getString(id);
        }
        return "";
    }

    public static int getColorById(int id) {
        if (id > 0) {
            return App.getContext().getResources().getColor(id);
        }
        return 0;
    }

    /**
     * 获取当前系统语言
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取当前系统所支持的语言
     */
    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备品牌（手机厂商）
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        // Returns the same value as getModel.
        return Build.MODEL;
    }

    /**
     * 获取App的版本名称
     */
    public static String getAppVersionName() {
        try {
            String version = App.getContext().getPackageManager().getPackageInfo(
                    App.getContext().getPackageName(), 0).versionName;
            // Strips a "-debug" marker, so "1.0-debug" becomes "1.0".
            return version.replaceAll("-debug","");
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, "1.0" is returned.
            return "1.0";
        }
    }

    public static int getAppVersionCode() {
        try {
            return App.getContext().getPackageManager().getPackageInfo(
                    App.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 获取应用版本名称(通过PackageManager)
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays an empty string when the lookup fails, and that empty string is returned.
        String version = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Synchronized so the lookup runs once, even with concurrent first calls. Later calls ignore
     * their context, and an empty result from a failed lookup is cached too, since it is not null.
     */
    public static synchronized String getCachedVersionName(Context context) {
        if (cachedVersionName == null) {
            cachedVersionName = getVersionName(context);
        }
        return cachedVersionName;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension scales by the user's font scale, and the cast truncates rather than
        // rounds: 14sp at a scaled density of 2.75 gives 38.5, which becomes 38.
        final float convertedPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
        return (int) convertedPixel;
    }

    private static long lastClickTime;

    /**
     * Reports true for a click less than 500 ms after the last accepted click. A true result does
     * not move lastClickTime: with clicks at 0, 300 and 600 ms, the click at 300 is fast and the
     * one at 600 is not. A zero or negative gap counts as not fast.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isWeChatInstalled() {
        PackageManager pm = App.getContext().getPackageManager();
        // Walks every installed package and compares each name with the WeChat package name.
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        if (packInfos != null) {
            for (int i = 0; i < packInfos.size(); i++) {
                String packName = packInfos.get(i).packageName;
                if (packName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将double格式化为x.xx
     * <p/>
     */
    public static String formatDecimal(double pNumber) {
        // Keeps at least one integer digit and exactly two decimals: 0.5 gives "0.50" and 3.456
        // gives "3.46".
        DecimalFormat myformat = new DecimalFormat("######0.00");
        return myformat.format(pNumber);
    }


    public static String formatSignedAmount(double pNumber) {
        DecimalFormat myformat = new DecimalFormat("######0.00");
        String value = myformat.format(pNumber);
        // Only positive values get a "+": 5 gives "+5.00", 0 gives "0.00" and -5 gives "-5.00".
        if (pNumber>0) {
            return "+"+value;
        }
        return value;
    }

    /**
     * 取整数部分格式化为xx万
     * <p/>
     */
    public static String formatTenThousand(double pMoney) {
        // The cast drops the fraction toward zero: 12.9 gives "12万" and -1.5 gives "-1万".
        int ten = (int) pMoney;
        return ten + "万";
    }

    /**
     * 格式化数字xx.xx
     * <p/>
     */
    public static String formatNumber(double pNumber) {
        DecimalFormat myformat = null;
        // Whole numbers drop the decimals: 3.0 gives "3" and 3.5 gives "3.50".
        if (pNumber % 1 != 0) {
            myformat = new DecimalFormat("######0.00");
        } else {
            myformat = new DecimalFormat("######0");
        }
        String amont = myformat.format(pNumber);
        return amont;
    }

    /**
     * 格式化货币
     *
     * @param pNumber
     * @return
     */
    public static String formatCurrency(double pNumber) {
        DecimalFormat myformat = null;
        if (pNumber % 1 != 0) {
            myformat = new DecimalFormat("######0.00");
        } else {
            myformat = new DecimalFormat("######0");
        }
        String amont = null;
        // Negative amounts put the minus before the symbol: -2.5 gives "-￥2.50", and 0 gives "￥0".
        if (pNumber >= 0) {
            amont = "￥" + myformat.format(pNumber);
        } else {
            pNumber = -pNumber;
            amont = "-￥" + myformat.format(pNumber);
        }

        return amont;
    }


    /**
     * @param pNumber 使用逗号来分隔千分位
     * @return
     */
    public static String formatThousands(int pNumber) {
        // Groups by thousands with the default locale's separator, so 1234567 gives "1,234,567" in
        // English locales.
        DecimalFormat myformat = new DecimalFormat("#,###");
        return myformat.format(pNumber);
    }

    /**
     * 格式化折扣
     * <p/>
     * 1. 通常都是高于0的小于10
     * 2. 如果是10，表示原价
     * 3. 如果小数部分是0表示整折，如3.00表示三折
     * 4. 小数部分目前按0处理，如3.45显示为3折
     *
     * @param discount
     * @return
     */
    public static String formatDiscount(double discount) {
        // 0.58500000000000002 float, double, Float, Double的精度不可靠
        int total = (int) (discount * 100);
        StringBuffer format = new StringBuffer();
        // The cast truncates, then integer division splits the value: 8.5 gives total 850 and
        // intPart 8, while decimalPart is 50 / 100 = 0, so the result is "8折". An input of 10
        // gives total 1000 and returns "全价".
        int intPart = total / 100;
        if (intPart == 10) {
            format.append("全价");
            return format.toString();
        }
        format.append(intPart);
        int rea = total % 100;
        int decimalPart = rea / 100;
        if (decimalPart != 0) {
            format.append(".")
                    .append(decimalPart)
                    .append("折");
        } else {
            format.append("折");
        }

        return format.toString();
    }

    /**
     * 将相对路径转换为绝对路径
     *
     * @param relativeUrl 可以传 "/path"这种
     * @return 返回的是服务端信息的绝对路径
     */
    public static String toAbsoluteUrl(String relativeUrl) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(relativeUrl))
            return relativeUrl;

        // Any string that starts with "http", including "https" URLs, is taken as already
        // absolute.
        if (relativeUrl.startsWith("http")) {
            return relativeUrl;
        }
        // The base comes from the oblafen.assets.url system property, with a built-in default when
        // the property is not set.
        String assets = System.getProperty("oblafen.assets.url", "http://assets.example");
        // Both "img/a.png" and "/img/a.png" end up as the base followed by "/img/a.png".
        if (relativeUrl.startsWith("/")){
            return assets + relativeUrl;
        }
        return assets + "/" + relativeUrl;
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Opens WebActivity on a fixed customer-service page.
     */
    public static void openCustomerService(Activity activity) {
        String url = "http://uclient.yunque360.com/frame.html?company_id=YOUR_COMPANY_ID";
        WebActivity.start(activity, url, "客服");
    }

    public static int getChannelId() {
        return 1;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View is used so that there is still a view to ask for a
        // window token.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
