/*
 * Shows one notice read from the launching intent's extras: title, author, post time as yyyy-MM-dd
 * HH:mm, and content after five spaces of indent. Its picture field is a ';'-separated list of
 * names. Each name becomes an image view loaded from the server's imgnotice/ path, and a tap hands
 * that same URL to NoticeImageClickListener. With no pictures, onCreate returns before the image
 * container is looked up.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.Notice;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.DisplayUtil;

public class NoticeDetailActivity extends Activity {
	
	private LinearLayout imageContainer;
	
	DisplayImageOptions displayOptions;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private View backLayout;	// 关闭按钮layout
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		backLayout = findViewById(R.id.content_back_layout);
		
		NoticeDetailClickListener buttonClick = new NoticeDetailClickListener(this);
		backLayout.setOnClickListener(buttonClick);
		
		Bundle bundle = getIntent().getExtras();
		// The extra must be stored under "notice" and be a Notice, or the cast fails.
		Notice notice = (Notice) bundle.get("notice");
		
		TextView title = (TextView) findViewById(R.id.tv_title);
		TextView anthor = (TextView) findViewById(R.id.tv_anthor);
		TextView date = (TextView) findViewById(R.id.tv_date);
		TextView content = (TextView) findViewById(R.id.tv_content);
		title.setText(notice.getTitle());
		
		date.setText(DateUtil.format(notice.getPostTime(), "yyyy-MM-dd HH:mm"));
		
		anthor.setText(notice.getAuthorName());
		content.setText("     " +notice.getContent());
		
		displayOptions = ImageOptionsFactory.pictureOptions();
		
		if(notice.getNoticePics()==null || notice.getNoticePics().isEmpty())
			return;
		imageContainer = (LinearLayout) findViewById(R.id.imageview);
		
		// 根据内容动态添加图片到界面上
		int width = (int) (DisplayUtil.getScreenWidth(this) * 0.8);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				width, DisplayUtil.dpToPx(150.0F));
		// LayoutParams margins are in pixels, so this is 10 px; one params object is shared by
		// every image view.
		param.bottomMargin = 10;
		param.gravity = Gravity.CENTER_HORIZONTAL;

		// String.split drops trailing empty strings, so "a.jpg;b.jpg;" gives two image views.
		String[] imagesUrls = notice.getNoticePics().split(";");
		for (int i = 0; i < imagesUrls.length; i++) {
			ImageView imageView = new ImageView(this);

			imageView.setLayoutParams(param);
			
			imageLoader.displayImage(AppPaths.server() + "imgnotice/" + imagesUrls[i], imageView, displayOptions);
			imageContainer.addView(imageView);
			String imageUrl = AppPaths.server() + "imgnotice/" + imagesUrls[i];
			imageView.setOnClickListener(new NoticeImageClickListener(this, imageUrl));
		}
	}
}
