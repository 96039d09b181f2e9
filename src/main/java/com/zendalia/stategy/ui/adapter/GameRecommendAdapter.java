/*
 * List adapter for recommended games that shows each game's icon, name, type and size. It lets the
 * user open an installed game, or download one in place. Rows are built once per position and kept
 * in viewCache, so each row's RecommendViewHolder carries its own download state (flag, task, temp
 * file) for the adapter's lifetime. download() starts a transfer through httpClient with a
 * GameDownloadCallback that updates the row. A repeat tap on a running row, or its close button
 * through DownloadToggleListener, leads to showConfirmDialog instead. downloadingNames, sourceType
 * and wifiDialog are shared with these helpers through package access.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c_2;
import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.Logger;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;
import java.util.ArrayList;

public class GameRecommendAdapter extends BaseAdapter {

    public ArrayList<File> tempFiles = new ArrayList<File>();
    /**
     * Names of games whose transfer has begun, checked by download(). Entries are keyed by name,
     * so two games with the same name share one entry.
     */
    public ArrayList<String> downloadingNames = new ArrayList<String>();
    /**
     * Maps a position to its fully built row. getView returns these in place of convertView, so
     * rows are never rebound and keep their progress and listeners. Nothing here removes entries,
     * so a position keeps its first-built row.
     */
    public SparseArray<View> viewCache = new SparseArray<View>();
    Logger logger = Logger.getLogger("Game_RecomAdapter");
    private c_2 httpClient;
    /**
     * Passed on to every RecGameLoadStatisticsProcessor that the download callbacks create.
     */
    int sourceType;
    /**
     * Created only when an activity is supplied. Both dialog methods check activity first, which
     * also keeps them from touching this field while it is null.
     */
    WifeDialog wifiDialog;
    private Activity activity;
    private ArrayList<GameInfoBean> games;

    public GameRecommendAdapter(Activity a, ArrayList<GameInfoBean> games,int source) {
        activity = a;
        this.games = games;
        this.sourceType = source;
        httpClient = new c_2("Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
        // E.g. 4 processors give 4 * 2 + 1 = 9, which is passed to e().
        int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        httpClient.e(poolSize);
        httpClient.b(10000L);
        httpClient.b(3000);
        if(this.activity != null){
            wifiDialog = new WifeDialog(this.activity);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored, so super is never asked to unregister null.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the game itself and throws for a position outside the list.
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        try{
            // The cache is checked first and convertView is never used, so each position is
            // inflated at most once while its data is present.
            view = viewCache.get(position);
            if(view == null){
                view = View.inflate(MyApplication.getAppContext(),R.layout.game_recommend_adapter,null);
                RecommendViewHolder holder = RecommendViewHolder.from(view);
                final GameInfoBean bean = games.get(position);
                // A null entry is inflated but neither filled nor cached, so it is inflated again
                // on every call.
                if(bean != null){
                    try{
                        ImageLoader2.displayImage(bean.getIcon(),holder.icon);
                    }catch (Exception e){
                        holder.icon.setImageResource(R.drawable.new_list_page_img_back);
                    }

                    holder.name.setText(bean.getName());
                    String typeName = bean.getType();
                    // E.g. type "RPG" and size 120 display as "RPG 120M".
                    String typeDetail = typeName + " " + bean.getSize() + "M";
                    holder.type.setText(typeDetail);
                    //判断游戏是否已经安装
                    try{
                        PackageInfo info = null;
                        if(info == null) {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, and that exception is what marks the game as not installed.
                            info = MyApplication.getAppContext().getPackageManager().getPackageInfo(bean.getPackage_name(),
                                    PackageManager.GET_ACTIVITIES);
                        }
                        holder.installed = true;
                    }catch (PackageManager.NameNotFoundException e){
                        holder.installed = false;
                        e.printStackTrace();
                    }

                    // Installed state is read only when the row is first built. Because the row is
                    // cached, installing or removing the game later does not change its label or
                    // listener.
                    if(holder.installed){
                        holder.action.setText("打开");
                        holder.action.setBackgroundResource(R.drawable.start_game_back);
                        holder.container.setOnClickListener(new OpenGameClickListener(this,bean));
                    }else{
                        holder.action.setText("下载");
                        holder.action.setBackgroundResource(R.drawable.button_bg_selector);
                        holder.container.setOnClickListener(new RecommendDownloadClickListener(this,bean,holder));
                    }

                    // A row is cached only after a successful build, so a row that threw is
                    // rebuilt on the next call.
                    viewCache.put(position,view);
                }
            }
        }catch (Exception e){
            // Any failure, such as a position past the end of the list, returns an empty TextView
            // rather than crashing.
            view = new TextView(MyApplication.getAppContext());
        }
        return view;
    }

    /**
     * A row counts as running only when its holder flag is set and the game's name is in
     * downloadingNames; in that case the confirm dialog is shown. Otherwise a temp file is taken
     * from a new GameApkStorage and passed to httpClient.a together with a GameDownloadCallback.
     * The returned task is stored on the holder so that DownloadToggleListener can see it.
     */
    public void download(GameInfoBean bean, RecommendViewHolder holder){
        if(holder.downloading && downloadingNames.contains(bean.getName())){
            showConfirmDialog(holder, bean);
            notifyDataSetChanged();
        }else{
            // The flag is set before the request is issued. The name joins downloadingNames only
            // when the callback's no-argument a() runs, so both must hold for a tap to count as a
            // repeat.
            holder.downloading = true;
            GameApkStorage cache = new GameApkStorage(MyApplication.getAppContext());
            File tempFile = cache.getFile();
            holder.tempFile = tempFile;
            // The close button gets its listener only here, when a download is first requested.
            holder.closeButton.setOnClickListener(new DownloadToggleListener(this,holder,bean));
            holder.action.setText("等待");
            // A null URL throws here, before any request is made.
            String url = bean.getDownload_url().trim();
            // Without a temp file nothing is requested and holder.task stays unset, so
            // DownloadToggleListener will not act on this row.
            if(tempFile == null){
                logger.debug("tempFile == null");
            }else{
                com.a.a.e.c<File> task = httpClient.a(url, tempFile.getAbsolutePath(),true,true,
                        new GameDownloadCallback(this,bean,holder,tempFile,cache));
                holder.task = task;
            }
        }
    }

    void showConfirmDialog(RecommendViewHolder holder, GameInfoBean bean){
        try{
            // The activity check also guarantees that wifiDialog was created. The dialog is not
            // reconfigured while it is already showing.
            if(activity != null && !wifiDialog.isShowing()){
                wifiDialog.setTitle(AppUtils.getString(R.string.download_hint));
                wifiDialog.setMessage(AppUtils.getString(R.string.download_message));
                wifiDialog.setConfrim(new RecommendDismissDialogListener(this));
                wifiDialog.setCancel(new RecommendCancelDownloadListener(this,holder,bean));
                wifiDialog.show();
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds a new WifeDialog on each call, whose confirm listener receives this game, row and
     * dialog, and whose cancel listener just dismisses it. Nothing is shown while the shared
     * wifiDialog is up.
     */
    public void showWifiDialog(GameInfoBean bean,RecommendViewHolder holder){
        try{
            if(activity != null && !wifiDialog.isShowing()){
                WifeDialog dialog = new WifeDialog(activity);
                dialog.setConfrim(new RecommendConfirmDownloadListener(this,bean,holder,dialog));
                dialog.setCancel(new DismissWifiDialogListener(this,dialog));
                dialog.show();
            }
        }catch (Exception e){

        }
    }

    /**
     * Holds the row's view references and its download state. Because rows are cached by position,
     * this state lives as long as the row. The non-private fields are read and written by the
     * callback and listener classes in this package.
     */
    static class RecommendViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private TextView name;
        private TextView type;
        ImageView closeButton;
        TextView action;
        ProgressBar progress;
        /**
         * The handle returned by httpClient.a; it stays null until a download starts with a temp
         * file.
         */
        com.a.a.e.c<File> task;
        File tempFile;
        boolean downloading = false;
        boolean installed = false;
        public RecommendViewHolder(View view){
            container = (RelativeLayout) view.findViewById(R.id.rl_gameinfo1);
            icon = (ImageView) view.findViewById(R.id.iv_recommed_icon);
            closeButton = (ImageView) view.findViewById(R.id.iv_recommend_close);
            name = (TextView) view.findViewById(R.id.tv_recommend_game_name);
            type = (TextView) view.findViewById(R.id.tv_recommend_game_type);
            action = (TextView) view.findViewById(R.id.tv_recommend_download);
            progress = (ProgressBar) view.findViewById(R.id.pb_recommend_progress);
        }
        /**
         * Uses the same tag-reuse pattern as the gallery holder, creating the holder once per
         * view.
         */
        public static RecommendViewHolder from(View view){
            RecommendViewHolder holder = (RecommendViewHolder)view.getTag();
            if(holder == null){
                holder = new RecommendViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Holder for a separate hot-game row layout, built with the same tag-reuse pattern and
     * download fields as RecommendViewHolder.
     */
    static class HotGameViewHolder {
        ImageView image;
        TextView title;
        TextView size;
        TextView downloadButton;
        ProgressBar progress;
        boolean downloading = false;
        com.a.a.e.c<File> task;
        File tempFile;

        public HotGameViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_home_hot_game_image);
            title = (TextView) view.findViewById(R.id.tv_home_hot_game_title);
            size = (TextView) view.findViewById(R.id.tv_home_hot_game_size);
            downloadButton = (TextView) view.findViewById(R.id.tv_home_hot_game_download);
            progress = (ProgressBar) view.findViewById(R.id.pb_home_hot_game_progress);
        }

        public static HotGameViewHolder from(View view) {
            HotGameViewHolder holder = (HotGameViewHolder) view.getTag();
            if (holder == null) {
                holder = new HotGameViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
