/*
 * Launches the system camera for a photo, then copies the captured image into outputDir and
 * optionally writes a small thumbnail into publicOutputDir before reporting the saved path. The
 * host activity must forward its onResume, onPause, onDestroy and onActivityResult calls. onResume
 * registers a storage receiver and refreshes the sdCardAvailable flag that capturePhoto checks
 * before launching. capturePhoto creates a temp file for the camera to write into, and
 * onActivityResult posts handleResult, which saves on a background thread behind a progress dialog
 * and then calls the callback from that thread.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresPermission;
import android.widget.Toast;

import cn.callalin.android.core.permission.exception.PermissionException;
import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.MediaScanUtils;
import cn.callalin.android.core.utils.StorageUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StreamUtils;
import cn.callalin.android.core.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

public class CameraPicker {
    private Activity context;
    private PhotoCallback callback;
    private File outputDir;
    private File publicOutputDir;
    /**
     * Temp file passed to the camera as EXTRA_OUTPUT; it is replaced on each capture and deleted
     * in onDestroy.
     */
    private File photoFile;
    /**
     * Request code of the last successful launch; onActivityResult ignores results that carry any
     * other code.
     */
    private int requestCode;
    private BroadcastReceiver storageReceiver;
    /**
     * Starts false, so capturePhoto refuses to launch until onResume has run checkStorage at least
     * once.
     */
    private boolean sdCardAvailable;
    /**
     * Created on the constructing thread and used to post toasts and result handling back onto it,
     * including from the background save thread.
     */
    private Handler handler = new Handler();
    /**
     * Bounds for the public thumbnail written by saveBitmap; both default to 65 dp converted to
     * pixels.
     */
    private int maxWidth;
    private int maxHeight;

    public CameraPicker(Activity context, File outputDir, File publicOutputDir) {
        this.context = context;
        this.outputDir = outputDir;
        this.publicOutputDir = publicOutputDir;
        this.maxWidth = DensityUtils.dip2px(65);
        this.maxHeight = this.maxWidth;

        // Re-evaluates storage availability whenever media is mounted or removed while the
        // receiver is registered.
        this.storageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.i("CameraDev", "Storage: " + intent.getData());
                checkStorage();
            }
        };
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void onResume() {
        registerStorageReceiver();
    }

    /**
     * Must be paired with onResume, because unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    public void onPause() {
        unregisterStorageReceiver();
    }

    /**
     * Deletes only the most recent temp file; the saved copies in outputDir and publicOutputDir
     * are kept.
     */
    public void onDestroy() {
        if (photoFile != null) {
            FileUtils.deleteFile(photoFile.getPath());
        }
    }

    /**
     * Returns true only when the camera activity started. requestCode and callback are stored
     * after startActivityForResult, so a failed launch keeps the previous request. A
     * SecurityException is rethrown as PermissionException, while missing storage or no camera app
     * only shows a toast and returns false.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public boolean capturePhoto(int requestCode, PhotoCallback callback) throws PermissionException {
        try {
            if (sdCardAvailable) {
                newPhotoFile();
                final Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                context.startActivityForResult(intent, requestCode);
                this.requestCode = requestCode;
                this.callback = callback;
                return true;
            } else {
                showToast("SD卡不可用，无法使用拍照功能！");
            }
        } catch (ActivityNotFoundException e) {
            showToast("很抱歉，当前手机不支持拍摄照片！");
        } catch (SecurityException e) {
            throw new PermissionException(e);
        }
        return false;
    }

    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK with the matching code goes on; posting runs the handling on a later pass
        // of the handler's looper instead of inside this callback.
        if (resultCode == Activity.RESULT_OK && this.requestCode == requestCode) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            };
            if (runnable != null) {
                handler.post(runnable);
            }
        }
    }

    private void newPhotoFile() {
        // The previous temp file is removed first; if delete fails, it is scheduled for deletion
        // when the JVM exits instead.
        if (photoFile != null && !photoFile.delete()) {
            photoFile.deleteOnExit();
        }
        photoFile = new File(StorageUtils.getTempDir(), UUID.randomUUID().toString());
    }

    private void registerStorageReceiver() {
        IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        context.registerReceiver(storageReceiver, storageFilter);
        // Checks once right away, because the receiver only hears about changes that happen after
        // registration.
        checkStorage();
    }

    private void unregisterStorageReceiver() {
        context.unregisterReceiver(storageReceiver);
    }

    private void checkStorage() {
        if (StorageUtils.isSdCardAvailable()) {
            sdCardAvailable = true;
        } else {
            sdCardAvailable = false;
            // Runs on every failed check, including each onResume, so the toast repeats while
            // storage stays unavailable.
            showToast("\uff33\uff24\u5361\u88ab\u79fb\u9664\uff0c\u5c06\u4e0d\u80fd\u4f7f\u7528\u62cd\u7167\uff0c\u6444\u50cf\uff0c\u5f55\u97f3\u529f\u80fd\uff01");
        }
    }

    private void scanMedia(String... paths) {
        MediaScanUtils.scanFiles(context, paths, null);
    }

    /**
     * Writes the full bitmap as JPEG quality 80 to outputFile. When publicOutputFile is given, it
     * also writes a copy scaled uniformly to fit maxWidth by maxHeight, at quality 50. The source
     * bitmap is recycled only if the second block reaches its end.
     */
    private void saveBitmap(Bitmap bitmap, File outputFile, File publicOutputFile) {
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } catch (Exception e) {
                Logger.d("默认替换", e);
            } finally {
                StreamUtils.close(fos);
            }

            try {
                if (publicOutputFile != null) {
                    int widthFinal = maxWidth;
                    int heightFinal = maxHeight;
                    publicOutputFile.getParentFile().mkdirs();
                    fos = new FileOutputStream(publicOutputFile);

                    Matrix m = new Matrix();
                    // Scale is not capped at 1, so bitmaps smaller than the bounds are enlarged.
                    // Example with 130x130 bounds and a 160x120 bitmap: min(0.8125, 1.083) is
                    // 0.8125, so the width meets the bound and the height shrinks in proportion.
                    float scale = Math.min(((float) widthFinal) / bitmap.getWidth(), ((float) heightFinal) / bitmap.getHeight());
                    m.setScale(scale, scale);

                    Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                    b.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    b.recycle();
                }

                bitmap.recycle();
            } catch (Exception e) {
                Logger.d("默认替换", e);
            } finally {
                StreamUtils.close(fos);
            }
        }
    }

    /**
     * Copies the uri's bytes unchanged into outputFile, then decodes a downsampled version for the
     * public copy at JPEG quality 50. Each stage catches its own exceptions, so a failed thumbnail
     * leaves the full copy in place.
     */
    private void saveUri(Uri uri, File outputFile, File publicOutputFile) {
        if (uri != null) {
            InputStream is = null;
            InputStream decodeIs = null;
            FileOutputStream fos = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                outputFile.getParentFile().mkdirs();
                fos = new FileOutputStream(outputFile);
                StorageUtils.copy(is, fos);
            } catch (Exception e) {
                Logger.d("默认替换", e);
            } finally {
                StreamUtils.close(fos);
                StreamUtils.close(is);
            }

            try {
                if (publicOutputFile != null) {
                    publicOutputFile.getParentFile().mkdirs();
                    is = context.getContentResolver().openInputStream(uri);
                    fos = new FileOutputStream(publicOutputFile);

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // This first pass only reads the dimensions and consumes the stream, so a
                    // fresh stream is opened for the real decode.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, opts);
                    // These bounds are fixed at 65 dp and do not follow the maxWidth and maxHeight
                    // setters.
                    int minWidth = DensityUtils.dip2px(65);
                    int maxHeight = DensityUtils.dip2px(65);
                    int width = opts.outWidth;
                    int height = opts.outHeight;
                    // Sample size doubles for each halving that stays above the thumbnail size
                    int size = 1;
                    // For example, with a 65 px bound, 1000x800 halves to 500x400, then 250x200,
                    // then 125x100, and stops at size 8.
                    while (width / 2 >= minWidth && height / 2 >= maxHeight) {
                        width = width / 2;
                        height = height / 2;
                        size *= 2;
                    }
                    opts.inSampleSize = size;
                    opts.inJustDecodeBounds = false;
                    decodeIs = context.getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(decodeIs, null, opts);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Logger.d("默认替换", e);
            } finally {
                StreamUtils.close(is);
                StreamUtils.close(decodeIs);
                StreamUtils.close(fos);
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog on the calling thread, then saves on a new thread;
     * finally dismisses the dialog whether saving succeeds or fails.
     */
    private void handleResult(final Intent data) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("正在处理照片，请稍侯...");
        dialog.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    Uri uri = null;
                    // Prefers the camera's output in photoFile and falls back to the intent's data
                    // uri when the camera did not write there.
                    if (photoFile != null && photoFile.exists()) {
                        uri = Uri.fromFile(photoFile);
                    } else {
                        uri = data.getData();
                    }
                    // Names come from the current time to the second, so two saves in the same
                    // second get the same name, and the public copy reuses it.
                    String time = DateUtils2.format(new Date(), "yyyyMMddHHmmss");
                    File file = new File(outputDir, time + ".jpg");
                    File publicFile = null;
                    if (publicOutputDir != null) {
                        publicFile = new File(publicOutputDir, file.getName());
                    }

                    // With no uri, the bitmap in the data extra is used; if the intent or its
                    // extras are null, the exception lands in the catch below and shows the
                    // failure toast.
                    if (uri == null) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        saveBitmap(bitmap, file, publicFile);
                    } else {
                        saveUri(uri, file, publicFile);
                    }
                    // Only the private file is handed to the media scanner, not the public copy.
                    scanMedia(file.getPath());

                    // The callback runs on the background save thread, not on the handler's
                    // thread.
                    if (callback != null) {
                        callback.onPhotoTaken(file.getPath());
                    }
                } catch (Exception e) {
                    Logger.d("默认替换", e);
                    showToast("当前获取照片失败，请使用系统自带相机进行拍摄！");
                } finally {
                    dialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Posts through handler so the save thread can call it too.
     */
    private void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface PhotoCallback {
        void onPhotoTaken(String filePath);
    }
}
