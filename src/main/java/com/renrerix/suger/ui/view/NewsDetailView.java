/*
 * Builds and drives one page of the news pager. The constructor inflates the layout, sizes the
 * header image, applies day or night colours and hides every content section. showItem,
 * releaseImage and destroy follow the page as it becomes visible, leaves the screen and is torn
 * down. startLoading runs LoadDataRunnable on a new thread whose results come back through
 * NewsDataHandler; later comment pages, votes and shares run as AsyncTasks that write into this
 * object's package-private fields. Shared flags (loadStarted, loadingMore, praising, imagePaused,
 * destroyed) stop loads from repeating or overlapping and halt work for pages that are gone.
 */
package com.renrerix.suger.ui.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareUtil;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.marriagescoring.lib.config.AppConfig;
import com.renrerix.marriagescoring.lib.storage.CachePaths;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.DateStateCache;
import com.renrerix.suger.ui.ViewPagerActivity;
import com.renrerix.suger.ui.adapter.AdPagerAdapter;
import com.renrerix.suger.ui.adapter.CommentListAdapter;
import com.renrerix.suger.ui.adapter.MissPagerAdapter;
import com.renrerix.suger.ui.data.BaseHttpResponse;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.data._CommentItemDataSource;
import com.renrerix.suger.ui.dialog.CommentDialog;
import com.renrerix.suger.ui.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;

public final class NewsDetailView implements AdapterView.OnItemClickListener
{
	/**
	 * Set by praise before a PraiseTask starts and cleared by that task when it finishes or is
	 * cancelled; while it is set, further votes are ignored.
	 */
	boolean praising;
    /**
     * Created in the field initializer, so it handles messages on the looper of the thread that
     * constructs this view; LoadDataRunnable posts to it from its worker thread.
     */
    Handler dataHandler = new NewsDataHandler(this);

    View contentView;

	private int tabIndex;

	AlphaAnimation fadeAnimation = new AlphaAnimation(0f, 1f);

	private View praiseButton;
	private View stepButton;
	/** List of hot comments. */
	ListView hotCommentList;
	/** Most recently posted comments, paginated via {@link #currentPage}. */
	ListView latestCommentList;
	/** The "currently selected comment" context for the reply dialog. */
	public _CommentItemDataSource selectedComment;
	ImageView newsImage;
	private ImageView praiseIcon;
	private ImageView stepIcon;
	private TextView praiseCountText;
	private TextView stepCountText;
	TextView commentCountText;
	_CoaxItemDataSource newsItem;
	CircleTextView titleCircle;
	ViewPagerActivity activity;
	private TextView titleText;

	/**
	 * Starts at Integer.MAX_VALUE so hasMorePages is true until updatePageCount stores the real
	 * count from a response.
	 */
	protected int totalPages = Integer.MAX_VALUE;

    CommentDialog commentDialog;
	private View titleBar;
	private View contentBar;

    View rootView;

    ListView missList;
    ListView adList;

    ShareDialog shareDialog;

    String commentText;

	OverScrollView scrollView;

	private TextView detailText;

    DateStateCache dateState;

    private View containerView;
	TextView newCommentTitle;
	View backButton;

	private TopView topView;

	private TextView sourceText;

	/**
	 * Set once by destroy; LoadDataRunnable and NewsDataHandler check it to stop requests and
	 * ignore results.
	 */
	boolean destroyed = false;

	private TextView commentInput;

	AdPagerAdapter adAdapter;
	CommentListAdapter latestCommentAdapter;
	CommentListAdapter hotCommentAdapter;
    MissPagerAdapter coaxAdapter;

    /**
     * Builds the item view with all header/footer content and binds click
     * handlers. Data loading is deferred to {@link #startLoading()}.
     */
	public NewsDetailView(ViewPagerActivity activity, _CoaxItemDataSource newsItem, int tabIndex, int position)
    {
    	this.position = position;
    	
		this.activity = activity;
    	this.newsItem = newsItem;
    	this.tabIndex = tabIndex;
    	
    	
    	// Per-date state that PraiseTask notifies after a successful vote.
    	this.dateState = DateStateCache.forDate(this.activity.date);

    	// A one-second fade from transparent to opaque that keeps its end state after it finishes.
    	fadeAnimation.setDuration(1000);
    	fadeAnimation.setFillAfter(true);
    	
    	
    	
    	rootView = LayoutInflater.from(this.activity).inflate(R.layout.viewpager_item, null);
    	containerView = rootView.findViewById(R.id.pagerContaintView);
    	
    	
    	topView = (TopView) rootView.findViewById(R.id.item_title);
    	titleBar = rootView.findViewById(R.id.item_titleC);
    	contentBar = rootView.findViewById(R.id.item_contentC);
    	commentInput = (TextView) rootView.findViewById(R.id.et_tvx);
    	backButton = rootView.findViewById(R.id.et_x);
    	
    	scrollView = ((OverScrollView)rootView.findViewById(R.id.pg)); 
    	rootView.findViewById(R.id.item_top).setVisibility(View.VISIBLE);
    	
    	detailText = (TextView) rootView.findViewById(R.id.htdetail);
    	titleText = (TextView) rootView.findViewById(R.id.item_content);
    	sourceText = (TextView) rootView.findViewById(R.id.item_from);
    	titleCircle = ((CircleTextView)rootView.findViewById(R.id.item_titleTV));
    	
    	praiseCountText = ((TextView)rootView.findViewById(R.id.up));
    	stepCountText = ((TextView)rootView.findViewById(R.id.down));
    	commentCountText = ((TextView)rootView.findViewById(R.id.comment));
    	

    	praiseIcon = ((ImageView)rootView.findViewById(R.id.iv_up));
    	stepIcon = ((ImageView)rootView.findViewById(R.id.iv_down));
    	
    	newCommentTitle = ((TextView)rootView.findViewById(R.id.commentnew));
    	loadingMoreView = rootView.findViewById(R.id.moreloading);
    	    	
    	missList = ((ListView)rootView.findViewById(R.id.lv_miss));
		adList = ((ListView)rootView.findViewById(R.id.lv_ad));
		hotCommentList = ((ListView)rootView.findViewById(R.id.lv_commenthot));
    	latestCommentList = ((ListView)rootView.findViewById(R.id.lv_commentnew));
    	loadingView = ((LoadingView)rootView.findViewById(R.id.loading));
    	
    	View topLayout = rootView.findViewById(R.id.item_top);
    	LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();

    	float defaultRatio = 2f;
    	float density = activity.getResources().getDisplayMetrics().density;
    	// The header block is 0.6 of the screen height (heightPixels × 1.2 / 2); for example, 1920
    	// px gives 1152 px.
    	float topHeight = activity.getResources().getDisplayMetrics().heightPixels * 1.2f / defaultRatio;
    	  	
    	topLayoutParams.height = (int) (topHeight + 0f * density);
    	topLayout.requestLayout();
    	
    	newsImage = (ImageView) rootView.findViewById(R.id.image);
    	RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) newsImage.getLayoutParams();
    	// The image height is the screen height less 2 × 63 dp. For example, 1920 px at density 3
    	// gives 1920 − 378 = 1542 px, and the same value is handed to the scroll view as its
    	// header height below.
    	imageLayoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 1f - 63.0 * activity.getResources().getDisplayMetrics().density * 2);
    	
    	newsImage.requestLayout();
		newsImage.setImageResource(R.drawable.default_img);
		missList.setOnItemClickListener(new ViewPagerItemClickListener(this));
		adList.setOnItemClickListener(new AdItemClickListener(this));
		
        topLayout.setOnClickListener(new ToolbarClickListener(this));
        
        
    	scrollView.setHeader(newsImage, imageLayoutParams.height);
    	scrollView.setScrollListener(new CommentPanelHandler(this));
    	
    	praiseButton = rootView.findViewById(R.id.c_up);
    	stepButton = rootView.findViewById(R.id.c_down);
    	
    	hotCommentList.setOnItemClickListener(this);
    	latestCommentList.setOnItemClickListener(this);
    	    
        praiseButton.setOnClickListener(new ToolbarClickListener(this));

        stepButton.setOnClickListener(new ToolbarClickListener(this));

        rootView.findViewById(R.id.c_share).setOnClickListener(new ToolbarClickListener(this));

        rootView.findViewById(R.id.c_comment).setOnClickListener(new ToolbarClickListener(this));

        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new CommentClickListener(this));

        
        
        // Position of the news type in the sorted category names, used for the circle's category
        // and its label.
        int newsTypeIndex = MarryApplication.indexOf(newsItem.newsType, MarryApplication.sortedCategoryNames);
        
        // The first argument is tabIndex − position − 1; for example, tabIndex 10 and position 2
        // give 7. With tabIndex 1 the index is hidden just below.
        titleCircle.setItem(tabIndex - this.position - 1, newsTypeIndex, MarryApplication.sortedCategoryNames[newsTypeIndex]);
        titleCircle.setHighlighted(true);
        if(tabIndex == 1)
        {
        	titleCircle.hideIndex();
        }
        detailText.setText(newsItem.content);
        titleText.setText(newsItem.title);
        
    	String datetime = "";
    	try {
			
    		// Keeps the text before the first space. A null pubtime throws here and is caught,
    		// leaving datetime empty.
    		datetime = newsItem.pubtime.split(" ")[0];
		} catch (Exception e) {
		} 
        sourceText.setText(new StringBuilder().append(newsItem.source).append("\t  \t").append(datetime).toString());

        bindPraiseState();
        commentCountText.setText(newsItem.comment);
        newCommentTitle.setText("最新评论 (" + newsItem.comment + ")");
        
        
		boolean night = MarryApplication.isNightTime();
		// Night mode uses the application theme colour with darker grey sections and dividers; day
		// mode uses white with light grey.
		containerView.setBackgroundColor(night? MarryApplication.themeColor : Color.WHITE);
		topView.normalColor = night? MarryApplication.themeColor : Color.WHITE;
        titleBar.setBackgroundColor(night? MarryApplication.themeColor : Color.WHITE);
        contentBar.setBackgroundColor(night? MarryApplication.themeColor : Color.WHITE);
        rootView.findViewById(R.id.ad).setBackgroundColor(night? 0xff323347 : 0xfff5f5f5);
        rootView.findViewById(R.id.miss).setBackgroundColor(night? 0xff323347 : 0xfff5f5f5);
        rootView.findViewById(R.id.commenthot).setBackgroundColor(night? 0xff323347 : 0xfff5f5f5);
        rootView.findViewById(R.id.commentnew).setBackgroundColor(night? 0xff323347 : 0xfff5f5f5);
        titleText.setTextColor(night? 0xffb4b4b4 : 0xff000000);
        rootView.findViewById(R.id.missdividerTop).setBackgroundColor(night? 0x00939393 : 0x93939393);
        rootView.findViewById(R.id.missdivider).setBackgroundColor(night? 0xff323347 : 0x93939393);
        rootView.findViewById(R.id.hotdivider).setBackgroundColor(night? 0xff323347 : 0x93939393);
        rootView.findViewById(R.id.newdivider).setBackgroundColor(night? 0xff323347 : 0x93939393);
        rootView.findViewById(R.id.addivider).setBackgroundColor(night? 0xff323347 : 0x93939393);
        rootView.findViewById(R.id.commentc).setBackgroundColor(night? MarryApplication.themeColor : Color.WHITE);
        commentInput.setBackgroundResource(night? R.drawable.edit_black_bg : R.drawable.edit_white_bg);
        commentInput.setTextColor(night? 0xff5e5e7a : 0x88000000);

        // Every section and divider starts hidden; NewsDataHandler and bindAdList reveal the ones
        // that receive data.
        rootView.findViewById(R.id.ad).setVisibility(View.GONE);
        rootView.findViewById(R.id.addivider).setVisibility(View.GONE);
        rootView.findViewById(R.id.miss).setVisibility(View.GONE);
        rootView.findViewById(R.id.missdivider).setVisibility(View.GONE);
        rootView.findViewById(R.id.commenthot).setVisibility(View.GONE);
        rootView.findViewById(R.id.hotdivider).setVisibility(View.GONE);
        rootView.findViewById(R.id.commentnew).setVisibility(View.GONE);
        rootView.findViewById(R.id.newdivider).setVisibility(View.GONE);
    }

    /**
     * Records the share, prepares the share content and image file, then
     * shares to the given platform.
     */
    final void share(Dialog dialog, int platform)
    {
    	// The share record runs in the background and its result is not used, so sharing goes
    	// ahead whatever it returns.
    	new ShareRecordTask(this).execute();
    	MarryApplication.shareUtil.setContent(newsItem.title, newsItem.content, newsItem.newsPic,
    			new StringBuilder(String.valueOf(AppConfig.baseUrl)).append("/share.html?newsId=")
    			.append(newsItem.newsId).append("&newsTypeId=").append(newsItem.newsTypeId).toString());
    	ShareUtil shareUtil = MarryApplication.shareUtil;
    	// Same cache key that showItem passes to ImageLoader: the hash of newsPic, or of this
    	// object when newsPic is empty, then "_" and position. For example, hash 12345 and
    	// position 2 give "12345_2".
    	String code = TextUtils.isEmpty(newsItem.newsPic) ? String.valueOf(hashCode())
    			: String.valueOf(newsItem.newsPic.hashCode());
    	String fileName = new StringBuilder().append(code).append("_").append(position).toString();
    	// The cached image is stored without an extension; give it one for sharing.
    	new File(CachePaths.imageDir, fileName)
    			.renameTo(new File(CachePaths.imageDir, new StringBuilder().append(fileName).append(".jpg").toString()));
    	shareUtil.setImagePath(new StringBuilder(String.valueOf(CachePaths.imageDir)).append(fileName).append(".jpg").toString());
    	MarryApplication.shareUtil.share(platform, new ShareCallback(this, dialog));
    }

    /**
     * Static forwarder to share.
     */
    static void handleShare(NewsDetailView panel, Dialog dialog, int platform)
    {
    	panel.share(dialog, platform);
    }

    /**
     * Sends a praise (up) or step (down) vote unless one is already running
     * or the user has already voted.
     */
    final void praise(boolean up)
    {
    	// While a vote is in flight, further taps do nothing.
    	if(!praising)
    	{
    		// canNotPraise blocks a second vote, and the toast says whether the earlier vote was a
    		// praise or a step.
    		if(newsItem.canNotPraise())
    		{
    			activity.showToast(R.drawable.icon_cha, newsItem.isPraise() ? "你已赞过" : "你已踩过");
    		}
    		else
    		{
    			praising = true;
    			new PraiseTask(this, up).execute();
    		}
    	}
    }

    /**
     * Static forwarder to praise.
     */
    static void vote(NewsDetailView panel, boolean up)
    {
    	panel.praise(up);
    }

    /**
     * Loads the first comment page when refreshing, otherwise the next page.
     */
    final void loadCommentPage(boolean refresh)
    {
    	// refresh bypasses the loadingMore guard, while a plain call during a load or after the
    	// last page is ignored. Example: with currentPage 2 and refresh false, page 3 is requested
    	// and loadingMore stays set until CommentLoadTask finishes.
    	if(!loadingMore || refresh)
    	{
    		if(!refresh)
    		{
    			currentPage++;
    		}
    		else
    		{
    			currentPage = 1;
    		}
    		loadingMore = true;
    		loadingMoreView.setVisibility(View.VISIBLE);
    		new CommentLoadTask(this, refresh).execute();
    	}
    }

    /**
     * Static forwarder to the instance loadCommentPage.
     */
    static void loadCommentPage(NewsDetailView panel, boolean refresh)
    {
    	panel.loadCommentPage(refresh);
    }

    /**
     * Syncs praise/step counts and toggle-button states from
     * {@link #newsItem}.
     */

    final void bindPraiseState()
    {
        praiseCountText.setText(newsItem.praise);
        stepCountText.setText(newsItem.step);

        // Selected state, highlight text colour and selected icon follow isPraise on the praise
        // side and isDown on the step side; otherwise each side gets grey text and the plain icon.
        praiseButton.setSelected(newsItem.isPraise());
        stepButton.setSelected(newsItem.isDown());

        praiseCountText.setTextColor(newsItem.isPraise() ? 0xfff04281 : 0xff939393);
        stepCountText.setTextColor(newsItem.isDown() ? 0xfff04281 : 0xff939393);
        
        praiseIcon.setImageResource(newsItem.isPraise() ? R.drawable.icon_up_sel : R.drawable.icon_up);
        stepIcon.setImageResource(newsItem.isDown() ? R.drawable.icon_down_sel : R.drawable.icon_down);
    }

    /**
     * Called when this pager page is scrolled off-screen.
     * Clears the displayed image and recycles the cached bitmap.
     */

    public final void releaseImage()
    {
    	// Set first, so an ImageLoadCallback that arrives later recycles its bitmap instead of
    	// showing it.
    	imagePaused = true;
    	
    	if(newsImage != null)
    	{
    		// The view gets the placeholder before the cached bitmap is recycled, so it is not
    		// left holding a recycled bitmap.
    		newsImage.setImageResource(R.drawable.default_img);
    	}
    	if(cachedBitmap != null && !cachedBitmap.isRecycled())
    	{
    		cachedBitmap.recycle();
    		cachedBitmap = null;
    	}
    }

    /**
     * Called when this pager page becomes the active (visible) page.
     * Kicks off image loading and starts content loading, at once for the
     * current page and after one second otherwise.
     */
	boolean imagePaused = false;
	/**
	 * Stored by ImageLoadCallback, reused by showItem and recycled by releaseImage.
	 */
	Bitmap cachedBitmap;

    public final void showItem(int currentPosition)
    {
    	imagePaused = false;
		
	    // Loads again only when there is no cached bitmap or releaseImage recycled it; otherwise
	    // the cached one is shown at once.
	    if(cachedBitmap == null || cachedBitmap.isRecycled())
	    {
	    	String path = newsItem.newsPic;
	    	String code = "";
	    	if(TextUtils.isEmpty(path))
	    	{
	    		code = String.valueOf(hashCode());
	    	} 
	    	else
	    	{
	    		code = String.valueOf(path.hashCode());
	    	} 
	    	code = new StringBuilder().append(code).append("_").append(position).toString();
	    	ImageLoader.getDefault().loadAsync(newsItem.newsPic, code, new ImageLoadCallback(this));
	    }
	    else
	    {
	    	newsImage.setImageBitmap(cachedBitmap);
	    }
		
		// Only the page matching the pager's current position loads at once; others wait one
		// second. startLoading runs at most once, so repeated showItem calls do not repeat the
		// load.
		if(position == currentPosition)
		{
			startLoading();
		} 
		else
		{
			new Handler().postDelayed(new RefreshRunnable(this), 1000);
		}
    }

    public final void setContentView(View view)
    {
    	this.contentView = view;
	}

	/**
	 * 1-based page of latest comments. loadCommentPage and resetPage change it, and
	 * CommentLoadTask and LoadDataRunnable read it together with pageSize.
	 */
	protected int currentPage = 1;
	protected int pageSize = 5;
    /**
     * This page's index in the pager; it is part of the image cache key and is sent with dateState
     * notifications.
     */
    int position;
    /**
     * Set by LoadDataRunnable just before it requests the first comment page.
     */
    boolean commentsLoaded = false;
    protected final void updatePageCount(BaseHttpResponse response)
    {
    	// A null response leaves totalPages unchanged.
    	if(response != null)
    	{
    		totalPages = response.getTotalPage();
    	}
    }   

    /**
     * Tears down resources when this page is about to be destroyed.
     */

    public final void destroy()
    {
    	// destroyed is set before the image is released, so the background loader stops at its
    	// next check and pending handler messages are ignored.
    	destroyed = true;
    	releaseImage();
    }

    /**
     * Opens the reply dialog, sets the reply-target comment (if any),
     * then posts a follow-up runnable.
     */
    public final void showCommentDialog()
    {
		// A new dialog is made on each call. selectedComment is passed as the reply target as it
		// stands, including null when no comment was tapped.
		commentDialog = new CommentInputDialog(this, activity);
		commentDialog.setReplyTarget(selectedComment);
		commentDialog.show();

		// Posted to a Handler on the current thread, so ShowKeyboardRunnable runs after show() has
		// returned and the current message is done.
		new Handler().post(new ShowKeyboardRunnable(this));
	}

    /**
     * Starts loading related news and comments on a background thread,
     * once only.
     */

    public final void startLoading()
    {
    	// Nothing here clears loadStarted, so each instance starts the loader thread at most once.
    	if(!loadStarted)
    	{
        	loadStarted = true;
        	new Thread(new LoadDataRunnable(this)).start();   
    	}     	
    }

    /**
     * Wires the ad ListView to {@code MarryApplication.adItems}.
     * When the list is non-empty, the ad view is made visible;
     * otherwise it is hidden along with its divider.
     */

    public final void bindAdList()
    {
        ArrayList datasource = MarryApplication.adItems;
        if (datasource != null && datasource.size() > 0)
        {
            rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.addivider).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.ad).setVisibility(View.GONE);
            rootView.findViewById(R.id.addivider).setVisibility(View.GONE);
        }
        // A null list becomes an empty one, so the adapter always receives a list even while the
        // section is hidden.
        datasource = (datasource == null) ? new ArrayList() : datasource;
        adAdapter = new AdPagerAdapter(activity, datasource);
        adList.setAdapter(adAdapter);
    }

    /** Returns the inflated item root view for this page. */
    public final View getRootView()
    {
        return rootView;
    }

    /** Returns whether more comment pages remain. */
    protected final boolean hasMorePages()
    {
    	// Example: with totalPages 3, pages 1 and 2 report more pages and page 3 does not.
    	return currentPage < totalPages;
    }     		
    		
    protected final void resetPage()
    {
    	currentPage = 1;
    }
    	
	/** Set while the next comment page is being fetched; prevents concurrent loads. */
    boolean loadingMore = false;
    View loadingMoreView;
    LoadingView loadingView;
    
    /**
     * Set by startLoading before the loader thread starts.
     */
    boolean loadStarted = false;    
    
    /**
     * Handles comment list item clicks: opens the reply dialog with the
     * tapped comment as the reply target.
     */
    @Override
    public final void onItemClick(AdapterView<?> listView, View view, int position, long id)
    {
    	// The position parameter is the tapped row and shadows the page's position field. A click
    	// from any other list keeps the previous selectedComment, and the dialog opens in every
    	// case.
    	switch (listView.getId())
		{
			case R.id.lv_commentnew:
				selectedComment = (_CommentItemDataSource) latestCommentAdapter.getItem(position);
				break;
			case R.id.lv_commenthot:
				selectedComment = (_CommentItemDataSource) hotCommentAdapter.getItem(position);
				break;
			default:
				break;
		}
		
		showCommentDialog();
    }

}
