/*
 * Shows custom-layout toasts. Each static method inflates its own layout, fills the message text
 * and, for two of them, a gold text, then builds and shows a new Toast, so nothing is kept between
 * calls. The normal and multi-color toasts are short and placed low on the screen; the
 * bind-success toast is centered and long. The singleton holder is separate from these static
 * methods, which never use it.
 */
package org.zn.reward.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.zn.reward.R;

public class ToastN {

    private static ToastN instance;

    /**
     * Created lazily on the first call; the private constructor leaves this as the only way to get
     * an instance.
     */
    public static ToastN getInstance() {
        if (instance == null) {
            instance = new ToastN();
        }
        return instance;
    }

    private ToastN() {
    }

    public static void showNormalToast(Context context, String message) {
        // With a null parent, the layout root's own layout params are not applied, and the toast
        // supplies the view's sizing.
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_normal_layout, null);
        TextView messageTextView = (TextView) toastView.findViewById(R.id.message);
        messageTextView.setText(message);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display's pixel height is read again for each toast.
        int height = wm.getDefaultDisplay().getHeight();
        // The y offset is measured down from the top: a height of 1920 gives 1920 - 384 = 1536 px,
        // about four fifths of the way down.
        toast.setGravity(Gravity.TOP, 0, height - height / 5);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }


    public static void showNormalToast(Context context, int messageRes) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_normal_layout, null);
        TextView messageTextView = (TextView) toastView.findViewById(R.id.message);
        // setText with an int looks the value up as a string resource, so messageRes must be a
        // resource id and not a number to print.
        messageTextView.setText(messageRes);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.TOP, 0, height - height / 5);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }


    /**
     * Fills two TextViews, message and gold, and places the toast like the normal one.
     */
    public static void showMultiColorToast(Context context, String message, String gold) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_multi_color_layout, null);
        TextView messageTextView = (TextView) toastView.findViewById(R.id.message);
        TextView goldTextView = (TextView) toastView.findViewById(R.id.gold);
        messageTextView.setText(message);
        goldTextView.setText(gold);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.TOP, 0, height - height / 5);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }


    public static void showBindWechatSuccessToast(Context context, String message, String gold) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_bind_wechat_success, null);
        TextView messageTextView = (TextView) toastView.findViewById(R.id.message);
        TextView goldTextView = (TextView) toastView.findViewById(R.id.gold);
        messageTextView.setText(message);
        goldTextView.setText(gold);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Centered with no offset, so this method does not use the display height.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }


}
