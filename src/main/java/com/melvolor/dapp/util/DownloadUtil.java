/*
 * Drives the app-download buttons of list screens: a click handler reads the Apps bound to the
 * button and either opens the app's web site, launches an installed package, installs a finished
 * APK, pauses or resumes an OkDownload task, or starts a new download. Button labels are worked
 * out first from a saved DownloadRecord, then from the live task's Progress, then from which
 * download URLs the app has. When a download finishes, a listener writes a DownloadRecord holding
 * the APK's package name, opens the system installer and reports the download to the server, which
 * posts refresh events on success. The static helpers read the singleton field directly, so
 * getInstance must have run before them.
 */
package com.melvolor.dapp.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.DownloadRecord;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.bean.dao.DaoUtil;
import com.melvolor.dapp.event.AppDetailEvent;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.WebActivity;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownloadUtil implements XExecutor.OnAllTaskEndListener {
    private static DownloadUtil instance;
    /**
     * Configured once in the constructor; its tasks are tagged by download URL, which is how
     * getTask finds them again.
     */
    private OkDownload okDownload;
    /**
     * Keyed by Apps, so removal depends on Apps equality and hashing.
     */
    private Map<Apps, DownloadListener> map;
    /**
     * Listeners grouped by the Activity hosting the button, so repeated clicks on one app in one
     * screen reuse a single listener, and a whole screen's group can be dropped at once with
     * removeDownloadListener(Activity).
     */
    private Map<Activity, Map<Apps, DownloadListener>> listenersByActivity;


    /**
     * Creates the single instance lazily on first call. getTask and both removeDownloadListener
     * methods dereference instance without calling this, so it must be called first.
     */
    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    private DownloadUtil() {
        // Every task saves into the "download" folder under the external storage root.
        String path = Environment.getExternalStorageDirectory().getPath() + "/download";
        okDownload = OkDownload.getInstance();
        okDownload.setFolder(path);
        // Sets the core size of the download thread pool to three threads.
        okDownload.getThreadPool().setCorePoolSize(3);
        okDownload.addOnAllTaskEndListener(this); //设置下载完成监听
        map = new HashMap<>();
        listenersByActivity = new HashMap<>();
    }

    @Override
    public void onAllTaskEnd() {

    }

    /**
     * The URL doubles as the task tag, which lets getTask(url) and findRecord(url) match the same
     * app later. save() persists the task in OkDownload before start(), and the listener is
     * registered before start so it receives onStart.
     */
    public static void download(String path, DownloadListener listener) {
        GetRequest<File> request = OkGo.get(path);
        OkDownload.request(path, request)
                .save()
                .register(listener)
                .start();
    }

    public static DownloadTask getTask(String tag) {
        // A null or empty tag returns null without asking OkDownload, which the refresh and click
        // paths read as "no task yet".
        if (TextUtils.isEmpty(tag)) return null;
        return instance.okDownload.getTask(tag);
    }

    public static void removeDownloadListener(List<Apps> appsList) {
        // A null list is ignored.
        if (appsList != null) {
            for (Apps apps : appsList) {
                instance.map.remove(apps);
            }
        }
    }

    public static void removeDownloadListener(Activity act) {
        // Meant for when the Activity goes away, so the listeners and the buttons they hold are no
        // longer referenced from the singleton.
        instance.listenersByActivity.remove(act);
    }

    public static void refreshDownloadButton(AnimDownloadProgressButton btn, Apps app) {
        // Uses a default text size of 12 dip.
        refreshDownloadButton(btn, app, 12f);
    }

    public static void refreshDownloadButton(AnimDownloadProgressButton btn, Apps app, float size) {
        // Precedence: a saved record wins over a live task, and the task wins over the app's URL
        // fields. Example: no record, a LOADING task with totalSize 1000 and currentSize 250 gives
        // state 1, max 1000, progress 250 and the "下载中" label.
        DownloadTask task = getTask(app.getDownloadPath());
        DownloadRecord record = DaoUtil.findRecord(app.getDownloadPath());
        // The size is in dip; at density 3, 12 dip becomes 36 px.
        btn.setTextSize(Res.toPixel(size));
        if (record != null) {
            if (isAppInstalled(record.getPackageName())) {
                btn.setState(0);
                btn.setCurrentText("打开");
            } else {
                // The APK was downloaded but its package is not installed. If the file has since
                // been deleted, the record is removed so the next refresh falls through to the
                // task branch.
                File file = new File(record.getLocalPath());
                if (!file.exists()) {
                    DaoUtil.removeRecord(record);
                    btn.setState(0);
                    // Label rule, repeated in each idle branch below: no Android URL and no iOS
                    // URL means a web-only app ("打开"); only an iOS URL means not launched ("未上线");
                    // an Android URL means "下载".
                    if (TextUtils.isEmpty(app.getDownloadPath())) {
                        if (TextUtils.isEmpty(app.getIosDownloadPath())) {
                            btn.setCurrentText("打开");
                        } else {
                            btn.setCurrentText("未上线");
                        }
                    } else {
                        btn.setCurrentText("下载");
                    }
                } else {
                    btn.setState(0);
                    btn.setCurrentText("安装");
                }
            }
        } else {
            // No record and no task means the app has never been downloaded here.
            if (task == null) {
                btn.setState(0);
                if (TextUtils.isEmpty(app.getDownloadPath())) {
                    if (TextUtils.isEmpty(app.getIosDownloadPath())) {
                        btn.setCurrentText("打开");
                    } else {
                        btn.setCurrentText("未上线");
                    }
                } else {
                    btn.setCurrentText("下载");
                }
            } else {
                // State 1 is the progress style. totalSize is a long and is cast to int for the
                // maximum.
                btn.setState(1);
                btn.setMaxProgress((int) task.progress.totalSize);
                btn.setProgress(task.progress.currentSize);
                switch (task.progress.status) {
                    case Progress.WAITING:
                        btn.setCurrentText("等待中");
                        break;
                    case Progress.LOADING:
                        btn.setCurrentText("下载中");
                        break;
                    // Paused, failed and finished tasks switch back to the plain text style (state
                    // 0).
                    case Progress.PAUSE:
                        btn.setState(0);
                        btn.setCurrentText("继续");
                        break;
                    case Progress.ERROR:
                        btn.setState(0);
                        btn.setCurrentText("错误");
                        break;
                    // onFinish calls this refresh before it inserts the record, so at that moment
                    // the button gets "安装" from the task status rather than from a record.
                    case Progress.FINISH:
                        btn.setState(0);
                        btn.setCurrentText("安装");
                        break;
                    // Any other status, such as NONE, is labelled the same as having no task.
                    default:
                        btn.setState(0);
                        if (TextUtils.isEmpty(app.getDownloadPath())) {
                            if (TextUtils.isEmpty(app.getIosDownloadPath())) {
                                btn.setCurrentText("打开");
                            } else {
                                btn.setCurrentText("未上线");
                            }
                        } else {
                            btn.setCurrentText("下载");
                        }
                        break;
                }
            }
        }
    }

    public static String getPackageName(String path) {
        // Reads the package name from the APK file on disk without installing it. An archive that
        // cannot be parsed gives "", and that value is then stored in the record.
        PackageInfo packageInfo = Dapp.getContext()
                .getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            return appInfo.packageName;  //得到安装包名称
        }
        return "";
    }

    public static View.OnClickListener newDownloadClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at once when Dapp.isLogin, given the prompt text, returns false.
                if (!Dapp.isLogin("请登录后再试")) return;
                // The button must carry its Apps under R.id.tag_download. The download listeners
                // compare against the same tag.
                Apps apps = (Apps) v.getTag(R.id.tag_download);
                // A web-only app opens its web site in WebActivity in browser mode and is still
                // reported to the server as a download.
                if (TextUtils.isEmpty(apps.getDownloadPath())) {
                    if (TextUtils.isEmpty(apps.getIosDownloadPath())) {
                        Web web = new Web();
                        web.setBrowser(true);
                        web.setTitle(apps.getSoftwareName());
                        web.setUrl(apps.getWebSite());
                        Action.with(v).putExtra("actionEntity", web).start(WebActivity.class);
                        DownloadUtil.downloadSucceed(apps);
                    } else {
                        To.show("App暂未上线");
                    }
                } else {
                    // A download path that does not start with "http" is treated as not launched,
                    // and no task is created.
                    if(!apps.getDownloadPath().startsWith("http")){
                        To.show("App暂未上线");
                        return;
                    }
                    // Only an AnimDownloadProgressButton may carry this listener, because the view
                    // is cast to it here.
                    AnimDownloadProgressButton btn = (AnimDownloadProgressButton) v;
                    DownloadRecord record = DaoUtil.findRecord(apps.getDownloadPath());
                    DownloadTask task = getTask(apps.getDownloadPath());
                    // Same precedence as refreshDownloadButton: record first, then task, then a
                    // new download.
                    if (record != null) {
                        if (isAppInstalled(record.getPackageName())) {
                            PackageManager packageManager = Dapp.getContext().getPackageManager();
                            // getLaunchIntentForPackage gives null for a package with no launcher
                            // entry, and then nothing happens. NEW_TASK is needed because the
                            // activity is started from the application context.
                            Intent intent = packageManager.getLaunchIntentForPackage(record.getPackageName());
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Dapp.getContext().startActivity(intent);
                            }
                        } else {
                            File file = new File(record.getLocalPath());
                            if (file.exists()) {
                                installApp(file);
                            } else {
                                // The APK is gone, so the stale record is removed and the button
                                // is reset to an idle label.
                                DaoUtil.removeRecord(record);
                                btn.setState(0);
                                if (TextUtils.isEmpty(apps.getDownloadPath())) {
                                    if (TextUtils.isEmpty(apps.getIosDownloadPath())) {
                                        btn.setCurrentText("打开");
                                    } else {
                                        btn.setCurrentText("未上线");
                                    }
                                } else {
                                    btn.setCurrentText("下载");
                                }
                            }
                        }
                    } else {
                        if (task != null) {
                            // The click toggles the task. NONE, PAUSE and ERROR start or resume
                            // it; LOADING and WAITING pause it. A FINISH status, or any other,
                            // does nothing here.
                            switch (task.progress.status) {
                                case Progress.NONE:
                                case Progress.PAUSE:
                                case Progress.ERROR:
                                    task.start();
                                    btn.setState(1);
                                    btn.setCurrentText("下载中");
                                    break;
                                case Progress.LOADING:
                                case Progress.WAITING:
                                    task.pause();
                                    btn.setState(0);
                                    btn.setCurrentText("继续");
                                    break;
                            }
                        } else {
                            // A download starts only when the button lives in an Activity, because
                            // listeners are grouped per Activity.
                            if (v.getContext() instanceof Activity) {
                                Map<Apps, DownloadListener> map = instance.listenersByActivity.get(v.getContext());
                                if (map == null) {
                                    // A new map is not yet stored, hence the put back into
                                    // listenersByActivity below, which is harmless when the map
                                    // already existed.
                                    map = new HashMap<>(100);
                                }
                                // Reuses the listener already created for this Apps in this
                                // screen, so one download is not bound to several listeners.
                                DownloadListener listener = map.get(apps);
                                if (listener == null) {
                                    listener = newDownloadListener(btn, apps);
                                    map.put(apps, listener);
                                }
                                instance.listenersByActivity.put(((Activity) v.getContext()), map);
                                download(apps.getDownloadPath(), listener);
                            }
                        }
                    }
                }
            }
        };
    }

    private static DownloadListener newDownloadListener(AnimDownloadProgressButton btn, Apps apps) {
        // The Apps becomes the listener's tag. List buttons get recycled, so each callback
        // refreshes the button only while its R.id.tag_download tag is still that same Apps object
        // (a reference comparison). Otherwise one row would show another app's progress.
        return new DownloadListener(apps) {

            @Override
            public void onStart(Progress progress) {
                if (btn == null) return;
                if (tag == btn.getTag(R.id.tag_download)) {
                    refreshDownloadButton(btn, apps);
                }
            }

            @Override
            public void onProgress(Progress progress) {
                if (btn == null) return;
                if (tag == btn.getTag(R.id.tag_download)) {
                    refreshDownloadButton(btn, apps);
                }
            }

            @Override
            public void onError(Progress progress) {
                if (btn == null) return;
                if (tag == btn.getTag(R.id.tag_download)) {
                    refreshDownloadButton(btn, apps);
                }
            }

            @Override
            public void onFinish(File file, Progress progress) {
                if (btn == null) return;
                if (tag == btn.getTag(R.id.tag_download)) {
                    refreshDownloadButton(btn, apps);
                }
                // Kept and installed even when the button now shows another app.
                DownloadRecord record = new DownloadRecord();
                // The record is keyed by the download URL so that
                // findRecord(app.getDownloadPath()) finds it. The package name is read from the
                // saved APK and used later for the installed check.
                record.setLocalPath(file.getPath());
                record.setPackageName(getPackageName(file.getPath()));
                record.setPath(apps.getDownloadPath());
                DaoUtil.insertRecord(record);
                installApp(file);
                // The tag is the Apps given to the constructor, so the cast holds.
                downloadSucceed((Apps) tag);
            }

            @Override
            public void onRemove(Progress progress) {
                if (btn == null) return;
                if (tag == btn.getTag(R.id.tag_download)) {
                    refreshDownloadButton(btn, apps);
                }
            }
        };
    }

    public static void installApp(File file) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(Dapp.getContext(), "com.melvolor.dapp", file);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Started from the application context, which is why both branches add
        // FLAG_ACTIVITY_NEW_TASK.
        Dapp.getContext().startActivity(intent);
    }

    /**
     * @param packageName
     * @return true:安装了该应用;false:未安装该应用
     */
    private static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch maps that to false.
            packageInfo = Dapp.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void downloadSucceed(Apps apps) {
        // Without a login token nothing is sent. The request carries the user, the app id and its
        // candyNum. On success MineEvent and AppDetailEvent are posted so subscribed screens can
        // reload, and errors are ignored.
        if (TextUtils.isEmpty(Dapp.getToken())) return;
        OkHelper.toObj(Object.class)
                .get("http://api.server.example:81/api/version/individualCenter/downLoadApp")
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .params("softwareId", apps.getId())
                .params("candyNum", apps.getCandyNum())
                .execute(new BaseCallback<NetBean<Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object> objectNetBean) {
                        EventBus.getDefault().post(new MineEvent());
                        EventBus.getDefault().post(new AppDetailEvent());
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }
}
