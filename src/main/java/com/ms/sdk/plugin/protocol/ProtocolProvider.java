/*
 * The "protocol" routes (also registered as "initGreenChannel/protocol"): the user and privacy
 * protocol pages from the config, each in the web popup (layout pop_windows_web_layout), answered
 * when the popup closes; and the config's age tips in a dialog.
 */
package com.ms.sdk.plugin.protocol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import org.json.JSONObject;

/**
 * Each route method has the (Context, Uri, SDKRouterCallBack) shape, and none of them reads the
 * Uri. Every answer is onSuccess("closed", null), sent only once the window has been dismissed.
 */
public class ProtocolProvider implements IProvider {
    /**
     * Only three keys are read: userProtocolUrl, privateProtocolUrl and ageTips. They are read
     * with optString, so a missing key does not throw.
     */
    private final JSONObject config;

    public ProtocolProvider(JSONObject config) {
        this.config = config;
    }

    public void showUserProtocol(Context context, Uri uri, SDKRouterCallBack callBack) {
        showPage(context, config.optString("userProtocolUrl"), callBack);
    }

    public void showPrivateProtocol(Context context, Uri uri, SDKRouterCallBack callBack) {
        showPage(context, config.optString("privateProtocolUrl"), callBack);
    }

    public void showAgeTips(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        // The dialog is built and shown on the main thread through postMainThread, so this method
        // returns before anything appears.
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage(config.optString("ageTips"))
                        .setPositiveButton("知道了", null)
                        .create();
                // The dismiss listener is attached before show(). The positive button has a null
                // listener, so tapping it just dismisses the dialog, which in turn sends the
                // answer.
                answerOnDismiss(dialog, callBack);
                dialog.show();
            }
        });
    }

    private void showPage(final Context context, final String url, final SDKRouterCallBack callBack) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                String pkg = context.getPackageName();
                // The layout is found by name through ResourceToolsUtils, while the webview and
                // close ids are resolved with getIdentifier against the app's own package. Both
                // must exist there under exactly these names.
                View view = LayoutInflater.from(context).inflate(ResourceToolsUtils.getLayout("pop_windows_web_layout"), null);
                WebView webView = view.findViewById(context.getResources().getIdentifier("pop_window_webview", "id", pkg));
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing URLs to an external browser.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(view);
                // The dialog is not cancelable, so back and outside taps do not close it. The
                // close view's dismiss is the way out, and that dismiss triggers the answer.
                dialog.setCancelable(false);
                view.findViewById(context.getResources().getIdentifier("pop_window_close", "id", pkg))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                answerOnDismiss(dialog, callBack);
                dialog.show();
            }
        });
    }

    /**
     * onDismiss fires whatever caused the dismissal, so the answer follows every close. Setting it
     * replaces any dismiss listener set earlier on the same dialog.
     */
    private static void answerOnDismiss(Dialog dialog, final SDKRouterCallBack callBack) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callBack.onSuccess("closed", null);
            }
        });
    }
}
