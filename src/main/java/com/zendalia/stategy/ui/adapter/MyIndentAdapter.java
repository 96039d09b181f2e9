/*
 * Backs a list of redeemed gift orders and turns each MyIndentInfo.Child into a row whose layout
 * depends on gift_type, status and is_download. getView builds each row once, caches it by
 * position, and attaches small listeners that call back into this adapter to copy codes, open
 * details, download games and submit a delivery address. Game downloads go through
 * DownloadManager2, with one AppInfo2 task and one DownloadListener kept per position so repeated
 * taps reuse them, and updateDownloadState switches the row between its button and its progress
 * bar. An address submission stores its row in viewHolder so SubmitHandler can restyle that row
 * when the result arrives.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.c_2;
import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadInfo;
import com.zendalia.stategy.content.download.DownloadManager2;
import com.zendalia.stategy.content.login.LoginTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.MyIndentInfo;
import com.zendalia.stategy.mode.MyIndentInfo.Child;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.dialog.SignAddressDialog;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class MyIndentAdapter extends BaseAdapter {
	
	/**
	 * Backing list. Entries may be null, and getView renders those with the empty layout. getCount
	 * reads its size directly, so the list itself must not be null.
	 */
	private ArrayList<MyIndentInfo.Child> indents;
	
	Activity activity ;
	
	private static final int ITEM_TYPE_DEFAULT = 0;
	
	private static final int ITEM_TYPE_GIFT = 1;
	
	private static final int ITEM_TYPE_OTHER = 2;
	
	/**
	 * Rows that have been built, keyed by list position. Once a position is cached, getView
	 * returns that view without binding it again, so a data change at that position shows only
	 * after its entry is removed.
	 */
	public SparseArray<View> viewCache = new SparseArray<View>();
	
	
	/**
	 * Game download task for each position, created on the first tap in handleGiftAction and
	 * reused on later taps.
	 */
	private Map<Integer,AppInfo2> downloadTasks = new HashMap<Integer,AppInfo2>();
	
	/**
	 * Observer for each position, paired with the task in downloadTasks; it keeps that row's
	 * ViewHolder so it can report progress to it.
	 */
	private Map<Integer,DownloadListener> downloadListeners = new HashMap<Integer,DownloadListener>();
	
	private c_2 downloader ;
	/**
	 * Address form shared by all rows. SignAddressClickListener creates it lazily, and both
	 * SignAddressCommitListener and SubmitHandler dismiss it.
	 */
	SignAddressDialog signDialog;
	
	/**
	 * Shared dialog, created only when the constructor receives an activity; showDownloadDialog
	 * fills it in, and showExchangeConfirm checks it before showing a dialog of its own.
	 */
	WifeDialog dialog;
	
	public MyIndentAdapter(ArrayList<MyIndentInfo.Child> list, Activity activity) {
		this.indents = list;
		this.activity=activity;
		if(this.activity != null){
			dialog = new WifeDialog(this.activity);
		}
		downloader = new c_2();
		// The thread value is availableProcessors() * 2 + 1, so a four-core device passes 9.
		downloader.e(Runtime.getRuntime().availableProcessors() * 2 + 1);
		downloader.b(10 * 1000L);
		downloader.b(3000);
	}
	
    @Override  
    public void unregisterDataSetObserver(DataSetObserver observer) {  
            // A null observer is dropped here instead of being passed to BaseAdapter, whose
            // observable rejects null with an IllegalArgumentException.
            if (observer != null) {  
                    super.unregisterDataSetObserver(observer);  
            }  
    } 

	@Override
	public int getCount() {
		return indents.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Child; callers that need the data must index indents
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The convertView passed in by the list is replaced by this position's cached view, so
		// viewCache does the recycling instead.
		convertView = viewCache.get(position);
		if (convertView == null) {
			convertView = View.inflate(MyApplication.getAppContext(),R.layout.my_indent_code_item, null);
			ViewHolder holder = ViewHolder.obtain(convertView);
			MyIndentInfo.Child curChild = indents.get(position);
			// A null entry switches to the empty layout and skips the binding below.
			if(curChild == null){
				holder.noneLayout.setVisibility(View.VISIBLE);
				holder.haveContentLayout.setVisibility(View.GONE);
				// Null rows return before viewCache.put, so they are inflated again on every call.
				return convertView;
			}
			ImageLoader2.displayImage(curChild.icon, holder.iconView);
			holder.titleView.setText(curChild.title);
			holder.needScoreView.setText(String.valueOf("消耗积分:"+curChild.score));
			// Gift types 1, 3 and 4 show the first entry of gift_code_list, with a copy button and
			// an action button; when no usable code exists, the cdkey_error text is shown instead.
			if (curChild.gift_type == 1 || curChild.gift_type == 3 || curChild.gift_type == 4) {
				holder.cdkeyView.setBackgroundResource(R.drawable.duihuanma_bg);
				holder.cdkeyView.setVisibility(View.VISIBLE);
				if(curChild.gift_code_list!=null&&!curChild.gift_code_list.isEmpty()&&!TextUtils.isEmpty(curChild.gift_code_list.get(0))){
					holder.cdkeyView.setText(curChild.gift_code_list.get(0));
					holder.copyCdkeyView.setVisibility(View.VISIBLE);
					
					holder.exchangeInfoLayout.setVisibility(View.GONE);
					holder.copyCdkeyView.setOnClickListener(new CopyCdkeyListener(this, curChild));
					
					// is_download is captured as downloadStatus for the click listener. 0 hides
					// the button but keeps its space, 1 shows it, and 2 shows it with a new label;
					// any other value keeps the layout's own visibility.
					int downloadStatus = curChild.is_download;
					if(curChild.is_download==0){
						holder.downloadGameView.setVisibility(View.INVISIBLE);
					}else if(curChild.is_download==1){
						holder.downloadGameView.setVisibility(View.VISIBLE);
					}else if(curChild.is_download==2){
						holder.downloadGameView.setVisibility(View.VISIBLE);
						holder.downloadGameView.setText("兑换地址");
					}
					
					// Position goes with the click so handleGiftAction can key its task and
					// observer maps by row.
					holder.downloadGameView.setOnClickListener(new IndentDownloadClickListener(this, curChild, holder, downloadStatus,position));
				}else{
					holder.cdkeyView.setText(AppUtils.getString(R.string.cdkey_error));
				}
				
				
			} else if (curChild.gift_type == 2) {
				// Type 2 rows show order progress, chosen by the status string, in place of a
				// code; cdkeyView becomes a plain left-aligned label.
				holder.cdkeyView.setBackgroundResource(android.R.color.transparent);
				
				holder.cdkeyView.setGravity(Gravity.LEFT);
				holder.cdkeyView.setPadding(0, 10, 0, 0);
				holder.cdkeyView.setVisibility(View.INVISIBLE);
				// status is compared null-safely, so a null status reaches the empty-status
				// branch below.
				if("1".equals(curChild.status)){
					// Status "1" turns expressName2View into a centred white button that opens the
					// address form; no other status here attaches the address form.
					holder.exchangeInfoLayout.setVisibility(View.VISIBLE);
					holder.downGameLayout.setVisibility(View.GONE);
					holder.cdkeyView.setVisibility(View.VISIBLE);
					holder.cdkeyView.setText(AppUtils.getString(R.string.exchange_info));
					holder.expressName2View.setVisibility(View.VISIBLE);
					holder.expressNameView.setVisibility(View.GONE);
					holder.expressName2View.setText(AppUtils.getString(R.string.sign_in_address));
					holder.expressName2View.setTextColor(AppUtils.getColor(R.color.white));
					holder.expressName2View.setGravity(Gravity.CENTER);
					holder.expressNumberView.setVisibility(View.GONE);
					holder.expressName2View.setBackgroundResource(R.drawable.shop_tab_select);
					
					//添加签名信息
					holder.expressName2View.setOnClickListener(new SignAddressClickListener(this,curChild,holder));
					
					
				}else if("2".equals(curChild.status)){
					// Status "2" shows the no_audit text, which is the same state SubmitHandler
					// applies after a successful submit.
					holder.exchangeInfoLayout.setVisibility(View.VISIBLE);
					holder.downGameLayout.setVisibility(View.GONE);
					holder.expressNameView.setVisibility(View.VISIBLE);
					holder.expressName2View.setVisibility(View.GONE);
					holder.expressNameView.setText(AppUtils.getString(R.string.no_audit));
					holder.expressNumberView.setVisibility(View.INVISIBLE);
					holder.cdkeyView.setVisibility(View.VISIBLE);
					holder.cdkeyView.setText(AppUtils.getString(R.string.exchange_info));
				}else if("3".equals(curChild.status)){
					// Statuses "3" and "4" display alike: the server's feedback text goes in
					// expressName2View.
					holder.exchangeInfoLayout.setVisibility(View.VISIBLE);
					holder.downGameLayout.setVisibility(View.GONE);
					holder.expressNameView.setVisibility(View.GONE);
					holder.expressName2View.setVisibility(View.VISIBLE);
					holder.expressName2View.setText(curChild.feedback);
					holder.expressNumberView.setVisibility(View.INVISIBLE);
					holder.cdkeyView.setVisibility(View.VISIBLE);
					holder.cdkeyView.setText(AppUtils.getString(R.string.exchange_info));
				}
				else if("4".equals(curChild.status)){
					holder.exchangeInfoLayout.setVisibility(View.VISIBLE);
					holder.downGameLayout.setVisibility(View.GONE);
					holder.expressNameView.setVisibility(View.GONE);
					holder.expressName2View.setVisibility(View.VISIBLE);
					holder.expressName2View.setText(curChild.feedback);
					holder.expressNumberView.setVisibility(View.INVISIBLE);
					holder.cdkeyView.setVisibility(View.VISIBLE);
					holder.cdkeyView.setText(AppUtils.getString(R.string.exchange_info));
				}
				else if("5".equals(curChild.status)){
					// Status "5" shows the carrier name and the tracking number.
					holder.exchangeInfoLayout.setVisibility(View.VISIBLE);
					holder.downGameLayout.setVisibility(View.GONE);
					holder.expressNameView.setVisibility(View.VISIBLE);
					holder.expressName2View.setVisibility(View.GONE);
					holder.expressNameView.setText(curChild.express_name);
					holder.expressNumberView.setVisibility(View.VISIBLE);
					holder.expressNumberView.setText(curChild.express_num);
					holder.cdkeyView.setVisibility(View.VISIBLE);
					holder.cdkeyView.setText(AppUtils.getString(R.string.exchange_info));
				}
				else if(TextUtils.isEmpty(curChild.status) && !TextUtils.isEmpty(curChild.feedback)){
					
					// Reached only when there is no status and there is a feedback text; a status
					// outside "1" to "5" matches no branch, so cdkeyView stays invisible.
					holder.exchangeInfoLayout.setVisibility(View.GONE);
					holder.downGameLayout.setVisibility(View.GONE);
					holder.cdkeyView.setVisibility(View.VISIBLE);
					holder.cdkeyView.setText(curChild.feedback);
				}
				
			}
			
			
			
			
			
			// Every non-null row opens the detail page when its content area is tapped, whatever
			// its type.
			holder.haveContentLayout.setOnClickListener(new ShopDetailClickListener(this, curChild));
			
			viewCache.put(position,convertView);
			
		}
		return convertView;
	}
	
	protected void openShopDetail(Shop_Detail bean) {
		// Does nothing without an activity. The extras put 33 under "postion" and put the bean
		// under the key "33", with both keys used as spelled.
		if(activity == null) return;
		Intent intent = new Intent(activity,
				ReplacFragmentActivity.class);
		intent.putExtra("postion", 33);
		intent.putExtra("33", bean);
		activity.startActivity(intent);
	}

	
	
	/**
	 * Handler() binds to the looper of the thread that constructs it, so the adapter must be built
	 * on a looper thread such as the main thread. cancelPendingMessages empties its queue.
	 */
	Handler handler = new SubmitHandler(this) ;
	/**
	 * The row that is waiting for a submit result. Each submitExchangeInfo call overwrites it, so
	 * SubmitHandler restyles only the row of the latest submission.
	 */
	ViewHolder viewHolder ;

	/**
	 * Posts name, address, mobile and order_id as a UTF-8 form to SUBMIT_EXCHANGE_INFO_URL through
	 * a LoginTask, which reports to an IndentResultCallback bound to this adapter.
	 */
	public void submitExchangeInfo(String name, String addr, String phone, String order,ViewHolder holder){
		String url = ApiUrls.SUBMIT_EXCHANGE_INFO_URL;
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("name", name));
		list.add(new BasicNameValuePair("address", addr));
		list.add(new BasicNameValuePair("mobile", phone));
		list.add(new BasicNameValuePair("order_id", order));
		UrlEncodedFormEntity entity;
		try {
			// Stored before the request starts, so the row is already set when a result is
			// handled.
			this.viewHolder = holder;
			// Every Java platform must support UTF-8, so the catch below only prints a stack
			// trace.
			entity = new UrlEncodedFormEntity(list,"utf-8");
			
			LoginTask task=new LoginTask(MyApplication.getAppContext(), url, entity, new IndentResultCallback(this));
			task.execute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	
	/**
	 * Returns at once without an activity. Otherwise it marks the row as downloading and starts
	 * the downloader toward the file that GameApkStorage supplies.
	 */
	final void startGameDownload(final Child curChild, final ViewHolder holder) {
		if(this.activity == null)return;
		holder.isDownloading = true;
		GameApkStorage storage = new GameApkStorage(activity);
		File downloadApkFile = storage.getFile();
		
		// The handle returned by the downloader is kept on the row in downloadFuture.
		holder.downloadFuture = downloader.a(curChild.game_download_url, downloadApkFile.getAbsolutePath(),
				true, true, new ApkDownloadCallback(this,holder,
						downloadApkFile,storage));
	}

	/**
	 * Runs when a row's action button is tapped. downloadStatus 1 starts a game download through
	 * DownloadManager2, and 2 opens the link in DetailActivity; any other value does nothing.
	 */
	final void handleGiftAction(Child curChild, ViewHolder tag, int downloadStatus,int position) {
		if(curChild == null || tag == null)
			return;
		if(downloadStatus == 1){
			//游戏类型礼包
			if(!CommonUtils.isNetworkAvailable(MyApplication.getAppContext())){
				ToastUtils.showConnectError(MyApplication.getAppContext());
				return;
			}
			// A user who is not logged in gets the exchange confirm dialog instead of a download.
			if(AppUtils.isLoggedIn()){
				AppInfo2 task = downloadTasks.get(position);
				// First tap on this position: a task is built from the order's id, title and
				// download URL and then stored for reuse.
				if(task == null){
					task = new AppInfo2();
					task.setId(Integer.valueOf(curChild.id));
					task.setName(curChild.title);
					task.setDownloadUrl(curChild.game_download_url);
					downloadTasks.put(position, task);
				}
				DownloadListener listener = downloadListeners.get(position); 
				// The listener keeps the first holder given for this position; that holder stays
				// valid because viewCache keeps one view per position.
				if(listener == null){
					listener = new DownloadListener();
					listener.setTask(task);
					listener.setViewHolder(tag);
					task.attachObserver(listener);
					downloadListeners.put(position, listener);
				}
				File downloadDir = AppUtils.getDownloadFile();
				// The observer is registered with the manager on every tap, not only when it is
				// first created.
				DownloadManager2.getInstance().addObserver(listener);
				if(task!=null){
					// The manager's current info for this id is applied first, so the row reflects
					// any earlier download before the new request.
					updateDownloadState(DownloadManager2.getInstance().getDownloadInfo(Integer.valueOf(curChild.id)), task, tag);
				}
				tag.downloadProgress.setProgress(0);
				// Without a download directory no download starts, but the close icon below is
				// still wired.
				if(downloadDir != null){
					task.setFile(downloadDir);
					String filePath = downloadDir.getAbsolutePath();
					if(task != null){
						DownloadManager2.getInstance().download(task, filePath);
					}
				}
				// The close icon receives the task so that ItemClickListener can act on this row's
				// download.
				tag.closeView.setOnClickListener(new ItemClickListener(this, tag,task));
			}else{
				showExchangeConfirm(curChild, tag);
			}
		}else if( downloadStatus == 2){
			//内容礼包
			HjSaveArticleInfo savearticleInfo = new HjSaveArticleInfo();
			if(activity != null){
				Intent intent = new Intent(activity,DetailActivity.class);
				savearticleInfo.setArticleName("礼包平台");
				savearticleInfo.setArticle_url(curChild.game_download_url);
				savearticleInfo.setFrom("106");
				savearticleInfo.setIs_url("1");
				intent.putExtra("info", savearticleInfo);
				activity.startActivity(intent);
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
		
	}
	
	/**
	 * Shows a confirm dialog for a user who is not logged in. The guard checks the shared dialog
	 * field, but the dialog actually shown is a new local WifeDialog, and both of its buttons act
	 * on that local one.
	 */
	public void showExchangeConfirm(final Child curChild, final ViewHolder tag){
		// Any exception while building or showing the dialog is swallowed, which leaves no dialog
		// on screen.
		try {
			if (activity != null && !dialog.isShowing()){
				final WifeDialog dialog = new WifeDialog(activity);
				dialog.setConfrim(new ChildDialogClickListener(this,curChild,tag,dialog));
				dialog.setCancel(new DismissDialogListener(this,dialog));
				dialog.show();

			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Reuses the shared dialog to offer cancelling a download; confirm just dismisses it, and
	 * cancel runs IndentCancelDownloadListener with the task and the row. It is skipped while the
	 * dialog is already showing.
	 */
	void showDownloadDialog(final ViewHolder tag,final AppInfo2 task){
		try {
			if (activity != null && !dialog.isShowing()){
				dialog.setTitle(AppUtils.getString(R.string.download_hint));
				dialog.setMessage(AppUtils.getString(R.string.download_message));
				dialog.setConfrim(new DismissDownloadDialogListener(this));
				dialog.setCancel(new IndentCancelDownloadListener(this,task,tag));
				dialog.show();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Holds one row's view lookups together with that row's own download state.
	 */
	static class ViewHolder {
		private LinearLayout layoutRoot;
		private LinearLayout haveContentLayout;
		private TextView titleView;
		private ImageView iconView;
		private TextView needScoreView;
		TextView cdkeyView;
		private TextView copyCdkeyView;
		private LinearLayout noneLayout;
		private TextView noneHintView;
		private Button noneButton;

		TextView downloadGameView;
		private LinearLayout exchangeInfoLayout;
		TextView expressNameView;
		private TextView expressNumberView;
		private LinearLayout downGameLayout;
		ProgressBar downloadProgress;
		ImageView closeView;
		TextView expressName2View;
		public ViewHolder(View view) {
			layoutRoot = (LinearLayout)view.findViewById(R.id.ll_myindent_layout);
			haveContentLayout = (LinearLayout) view.findViewById(R.id.ll_myindent_have_content);
			titleView = (TextView) view.findViewById(R.id.tv_myindent_title);
			iconView = (ImageView) view.findViewById(R.id.iv_myindent_icon);
			needScoreView = (TextView) view.findViewById(R.id.tv_myindent_need_score);
			cdkeyView = (TextView) view.findViewById(R.id.tv_myindent_cdkey);
			copyCdkeyView = (TextView) view.findViewById(R.id.tv_myindent_copy_cdkey);
			noneLayout = (LinearLayout) view.findViewById(R.id.ll_myindent_none);
			noneHintView = (TextView) view.findViewById(R.id.tv_myindent_none_hint);
			noneButton = (Button) view.findViewById(R.id.bt_myindent_none_button);
			
			
			downloadGameView = (TextView) view.findViewById(R.id.tv_download_game);
			exchangeInfoLayout = (LinearLayout) view.findViewById(R.id.ll_exchange_info);
			expressNameView = (TextView) view.findViewById(R.id.tv_express_name);
			expressNumberView = (TextView) view.findViewById(R.id.tv_express_number);
			downGameLayout = (LinearLayout) view.findViewById(R.id.ll_down_game_layout);
			downloadProgress = (ProgressBar) view.findViewById(R.id.pb_dingdan_download);
			closeView = (ImageView) view.findViewById(R.id.iv_dingdan_close);
			expressName2View = (TextView) view.findViewById(R.id.tv_express_name2);
		}
		/**
		 * Stores the holder in the view's tag, so later calls on the same view skip the
		 * findViewById lookups.
		 */
		public static ViewHolder obtain(View view) {
			ViewHolder holder =(ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
		/**
		 * Per-row download state set by startGameDownload; the row keeps these values as long as
		 * viewCache keeps the view.
		 */
		boolean isDownloading = false;
		com.a.a.e.c<File> downloadFuture;
		File apkFile;
	}
	
	public void cancelPendingMessages(){
		// A null token removes every pending callback and message, including submit results that
		// have not been handled yet.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * For each stored task, takes its observer, cast to DownloadListener, and unregisters it from
	 * DownloadManager2; tasks without an observer are skipped.
	 */
	public void clearDownloads() {
		if(downloadTasks!=null&&downloadTasks.size()>0){
			for(AppInfo2 task:downloadTasks.values()){
				if(task != null){
					DownloadListener listener =  (DownloadListener) task.getObserver();
					if(listener!= null){
						DownloadManager2.getInstance().removeObserver(listener);
						downloadListeners.remove(listener);
						downloadTasks.remove(task);
					}
				}
			}
		}
	}
	/**
	 * Inner observer tied to one task and one row; it passes manager events to AppUtils.post as
	 * runnables that update the row.
	 */
	class DownloadListener implements DownloadManager2.DownloadObserver {
		final MyIndentAdapter owner = MyIndentAdapter.this;
		ViewHolder viewHolder;
		AppInfo2 task;
		
		@Override
		public void onStateChanged(DownloadInfo info) {
			// The id check keeps each listener to its own task's events.
			if (task != null && info.getId() == task.getId()) {
				AppUtils.post(new DownloadCompleteRunnable(this,info));
			}
		}
		
		@Override
		public void onProgressChanged(DownloadInfo info) {
			if (task != null && info.getId() == task.getId()) {
				AppUtils.post(new ProgressUpdateRunnable(this,info));
			}
		}

		public void setViewHolder(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		public void setTask(AppInfo2 task) {
			this.task = task;
		}
	}

	/**
	 * Does nothing when either argument is null or the ids differ. Otherwise it shows either the
	 * action button or the progress bar with its close icon, according to the download state.
	 */
	protected void updateDownloadState(DownloadInfo downloadInfo, AppInfo2 task,ViewHolder holder) {
		
		if (downloadInfo == null||task==null) {
			return;
		}
		if (downloadInfo.getId() != task.getId()) {
			return;
		}
		//根据下载状态切换下载按钮和进度条的显示
		switch (downloadInfo.getDownloadState()) {
		// States 0, 4 and 5 restore the button; states 1 and 2 show progress. Any other state
		// leaves the row unchanged.
		case 0:
			holder.downloadProgress.setVisibility(View.GONE);
			holder.closeView.setVisibility(View.GONE);
			holder.downloadGameView.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.downloadGameView.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.VISIBLE);
			holder.closeView.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.downloadGameView.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.VISIBLE);
			holder.closeView.setVisibility(View.VISIBLE);
			break;
		case 4: {
			// State 4 is reset to 0 on the info object, and the broadcast then sends MeFragment's
			// action with the extra 3.
			downloadInfo.setDownloadState(0);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.closeView.setVisibility(View.GONE);
			holder.downloadGameView.setVisibility(View.VISIBLE);
			Intent intent = new Intent();
			intent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
			intent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 3);
			MyApplication.getAppContext().sendBroadcast(intent);
			break;
		}
		case 5: {
			// State 5 shows a network error toast and deletes the task's file, if the task has
			// one.
			ToastUtils.showToast(MyApplication.getAppContext(), "网络错误！");
			holder.downloadProgress.setVisibility(View.GONE);
			holder.closeView.setVisibility(View.GONE);
			holder.downloadGameView.setVisibility(View.VISIBLE);
			File file = task.getFile();
			if(file!=null){
				file.delete();
			}
			break;
		}
		default:
			break;
		}

	}
}
