/*
 * Thin static wrappers that show a loading dialog, with a default or caller-given message, and
 * dismiss it again.
 */
package app.common;

import com.hss01248.dialog.StyledDialog;

public class LoadingDialog {
    public static void showLoading(){
        StyledDialog.buildLoading("loading").show();
    }

    public static void showLoadingMessage(String message){
        StyledDialog.buildLoading(message).show();
    }

    public static void dismissLoading(){
        StyledDialog.dismissLoading();
    }
}
