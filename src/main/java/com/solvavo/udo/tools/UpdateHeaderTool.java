/*
 * Handles the reply to a user-avatar request: Base64 image text from the server is decoded,
 * written as a file under the external storage directory, then read back, scaled and shown in the
 * given ImageView. Nothing is written unless a storage path is found and a login user id is stored
 * in preferences. Error replies show the server's message as a toast.
 */
package com.solvavo.udo.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetUserHeader;
import com.solvavo.udo.ui.BaseActivity;

import java.io.File;

public class UpdateHeaderTool {
    BaseActivity mContext;
    String userId;
    /**
     * View that setHeader fills once the file has been saved.
     */
    ImageView iv;

    public UpdateHeaderTool(BaseActivity context, String userId, ImageView iv) {
        mContext = context;
        this.userId = userId;
        this.iv = iv;
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object; since it updates an ImageView, that must be the UI thread.
     */
    Handler flowHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    int state = data.getInt("state");
                    if (1 == state) {
                        S2cGetUserHeader getUserHeader = (S2cGetUserHeader) data.getSerializable("data");
                        if (getUserHeader != null) {
                            Log.d("UPDATEHEADER", "" + getUserHeader.getHeader());
                        }
                        // A missing, empty or "0" header means there is no image, and nothing
                        // changes.
                        if (getUserHeader != null && !TextUtils.isEmpty(getUserHeader.getHeader()) && !"0".equals(getUserHeader.getHeader())) {
                            byte[] headerBt = UdoBase64.decode(getUserHeader.getHeader());
                            if (headerBt.length > 0) {
                                Bitmap headerBm = BitmapFactory.decodeByteArray(headerBt, 0, headerBt.length);
                                String sdPath = Utils.getSDMent();
                                if (TextUtils.isEmpty(sdPath)) {
                                    Toast.makeText(mContext, "未找到SD卡", Toast.LENGTH_SHORT).show();
                                    // This break leaves the switch, skipping the save.
                                    break;
                                }
                                // The file name comes from the stored login id, not the userId
                                // field; -1 marks no stored id and stops here.
                                long userid = PreferenceHelper.getInstance(mContext).getLong("LOGIN_USERID_KEY", -1);
                                if (userid != -1) {
                                    String headerPath = sdPath + "/udo/";

                                    boolean isSaveSuccess = BitmapTools.saveBitmapFile(headerPath, Utils.getHeaderName(userid), headerBm);
                                    if (isSaveSuccess) {
                                        // Only after a successful write is the image shown, and it
                                        // is reloaded from disk rather than reusing headerBm.
                                        setHeader();
                                    }
                                }
                            }
                        }

                    } else {
                        // Any state other than 1 is read as an S2cErrorInfo.
                        S2cErrorInfo errorInfo = (S2cErrorInfo) data.getSerializable("data");
                        if (errorInfo != null) {
                            Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void setHeader() {
        String sdPath = Utils.getSDMent();
        if (TextUtils.isEmpty(sdPath)) {
            Toast.makeText(mContext, "未找到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        long userid = PreferenceHelper.getInstance(mContext).getLong("LOGIN_USERID_KEY", -1);
        if (userid != -1) {
            String headerPath = sdPath + "/udo/" + Utils.getHeaderName(userid);
            File mFile = new File(headerPath);
            if (mFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(headerPath);
                Matrix matrix = new Matrix();
                //计算缩放比例
                float sx = ((float) 100 / bitmap.getWidth());
                float sy = ((float) 100 / bitmap.getHeight());
                matrix.postScale(sx, sy); //长和宽放大缩小的比例
                // The last argument enables filtering for smoother scaling.
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv.setImageBitmap(resizeBmp);

            }
        }


    }



}
