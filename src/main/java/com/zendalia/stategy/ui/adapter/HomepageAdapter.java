/*
 * Lays out the homepage as a grid whose arithmetic treats every three positions as a row.
 * Positions 0 to 2 are a title row and the main items start at position 3. Blank cells pad the
 * last main row to a multiple of three, then a second three-cell title row precedes the extra
 * items. getCount, getItemViewType, getItemInfo and setTitleIcon each recompute these boundaries
 * from items.size() % 3, so they must change together. When items is empty, the padding and second
 * title row are dropped and the extras follow the top title directly.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class HomepageAdapter extends BaseAdapter {
	Activity activity;
	private ArrayList<HomepagInfo.HjItemInfo> items;
	private ArrayList<HomepagInfo.HjItemInfo> extraItems;

	public HomepageAdapter(Activity activity, ArrayList<HomepagInfo.HjItemInfo> items,
			ArrayList<HomepagInfo.HjItemInfo> extraItems) {
		super();
		this.activity = activity;
		this.items = items;
		this.extraItems = extraItems;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Passes on only non-null observers, since the base observable throws on a null one.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public int getCount() {

		// Counts 3 top title cells, the items, their padding, 3 more title cells and the extras.
		// With 4 items and 5 extras, 4 % 3 == 1 gives 4 + 5 + 6 + 2 = 17; with no items only the
		// top row is added, giving extras + 3.
		return items.size() % 3 == 1 ? items.size() + extraItems.size() + 6 + 2
				: items.size() % 3 == 2 ? items.size() + extraItems.size() + 6
						+ 1 : items.size() == 0 ? items.size()
						+ extraItems.size() + 3 : items.size()
						+ extraItems.size() + 6;
	}

	@Override
	public Object getItem(int position) {

		// Returns null for title and blank positions.
		return getItemInfo(position);
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, or recycled views can be handed to
		// the wrong type.
		return 2;
	}

	/* 0 为图标项（含空白占位），1 为标题行 */
	@Override
	public int getItemViewType(int position) {
		// When n % 3 == 1, blanks sit at n+3 and n+4 and the title row at n+5 to n+7. With n = 4:
		// items 3 to 6, blanks 7 and 8, title 9 to 11, extras from 12.
		if (items.size() % 3 == 1) {
			if (position >= 3) {
				if (position - (items.size() + 3) == 0) {
					return 0;
				} else if (position - (items.size() + 3) == 1) {
					return 0;
				} else if (position >= items.size() + 5
						&& position <= items.size() + 7) {

					return 1;
				} else {
					return 0;
				}
			}
		} else if (items.size() % 3 == 2) {
			// When n % 3 == 2, one blank sits at n+3 and the title row at n+4 to n+6.
			if (position >= 3) {
				if (position - (items.size() + 3) == 0) {
					return 0;
				} else if (position >= items.size() + 4
						&& position <= items.size() + 6) {
					return 1;
				} else {
					return 0;
				}
			}
		} else {
			// When n divides by three there are no blanks and the title row is n+3 to n+5, unless
			// there are no items, in which case every position from 3 is an extra.
			if (position >= 3) {
				// 判断之间是否有title
				if (items.size() != 0) {
					if (position >= items.size() + 3
							&& position <= items.size() + 5) {

						return 1;

					} else {
						return 0;
					}
				} else {
					return 0;
				}
			}
		}

		// Positions 0 to 2 fall through to here and form the top title row.
		return 1;
	}

	/**
	 * Maps a grid position to a main or extra item by subtracting the positions before it; returns
	 * null for title and blank cells.
	 */
	public HomepagInfo.HjItemInfo getItemInfo(int position) {

		HomepagInfo.HjItemInfo info = null;
		if (items.size() % 3 == 1) {
			if (position >= 3 && (position < items.size() + 5
					|| position > items.size() + 7)) {
				if (position < items.size() + 5) {
					if (position - (items.size() + 3) == 0) {
						return info;
					} else if (position - (items.size() + 3) == 1) {
						return info;
					} else {
						// Main items start after the three top title cells.
						info = items.get(position - 3);
					}
				} else {
					// The first extra follows 3 title cells, n items, 2 blanks and 3 more title
					// cells, so its offset is n + 8.
					info = extraItems.get(position - items.size() - 8);
				}
			}
		} else if (items.size() % 3 == 2) {
			if (position >= 3 && (position < items.size() + 4
					|| position > items.size() + 6)) {
				if (position < items.size() + 4) {
					if (position - (items.size() + 3) == 0) {
						return info;
					} else {
						info = items.get(position - 3);
					}
				} else {
					// One blank instead of two makes the extras' offset n + 7.
					info = extraItems.get(position - items.size() - 7);
				}
			}
		} else {
			if (position >= 3) {
				// 判断之间是否有title
				if (position >= items.size() + 3
						&& position <= items.size() + 5) {
					// With no items these positions are extras, not a second title row.
					if (items.size() == 0) {
						info = extraItems.get(position - 3);
					}
				} else {

					if (position < items.size() + 3) {
						info = items.get(position - 3);
					} else {
						if (items.size() == 0) {
							info = extraItems.get(position - 3);
						} else {
							// No blanks, so the extras' offset is n + 6.
							info = extraItems.get(position - items.size() - 6);
						}
					}
				}
			}
		}

		return info;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		int type = getItemViewType(position);
		try {

			// Blank cells are inflated as icon items and reset to the layout's placeholder, so a
			// recycled view shows no old image.
			if (type == 0) {
				if (convertView == null) {
					view = View.inflate(activity, R.layout.assist_item, null);
				} else {
					view = convertView;
				}

				// Only counts that leave a partial last row have blanks; position n+4 is reached
				// here as a blank only when n % 3 == 1, because otherwise it is a title cell.
				if (items.size() % 3 == 1 || items.size() % 3 == 2) {
					if (position - (items.size() + 3) == 0) {
						clearItem(view);
					} else if (position - (items.size() + 3) == 1) {
						clearItem(view);
					} else {
						bindItem(position, view);
					}
				} else {
					bindItem(position, view);
				}
			} else {
				// Title cells are inflated on every call and ignore convertView, so no earlier
				// icon has to be cleared.
				view = View.inflate(activity, R.layout.assist_item_title, null);

				ImageView titleImg = (ImageView) view
						.findViewById(R.id.iv_assist_item_title);
				setTitleIcon(position, titleImg);

			}

		} catch (Exception e) {
			// On any failure the cell becomes an empty TextView instead of propagating the
			// exception.
			view = new TextView(MyApplication.getAppContext());
		}

		return view;
	}

	/**
	 * Only the first cell of each title row gets an icon: the top row gets the top icon and the
	 * second row the bottom icon. With no items, the single top row gets the bottom icon because
	 * the extras follow it directly.
	 */
	private void setTitleIcon(int position, ImageView titleImg) {
		if (items.size() % 3 == 1) {
			if (position == 0) {
				titleImg.setImageResource(R.drawable.assist_top_icon);
			}
			if (position == items.size() + 5) {
				titleImg.setImageResource(R.drawable.assist_bottom_icon);
			}
		} else if (items.size() % 3 == 2) {
			if (position == 0) {
				titleImg.setImageResource(R.drawable.assist_top_icon);
			}
			if (position == items.size() + 4) {
				titleImg.setImageResource(R.drawable.assist_bottom_icon);
			}
		} else {
			if (position == 0) {
				if (items.size() == 0) {
					titleImg.setImageResource(R.drawable.assist_bottom_icon);
				} else {
					titleImg.setImageResource(R.drawable.assist_top_icon);
				}

			}
			if (position == items.size() + 3) {
				titleImg.setImageResource(R.drawable.assist_bottom_icon);
			}
		}
	}

	private void bindItem(int position, View v) {
		ImageViewHolder holder = ImageViewHolder.getOrCreate(v);

		final HomepagInfo.HjItemInfo info = getItemInfo(position);

		if (info != null) {
			if (info.image_url != null) {
				ImageLoader.getInstance().displayImage(info.image_url, holder.image,
						ImageLoader2.displayOptions);
			}
			// A fresh listener replaces whatever a previous binding of this recycled view set.
			holder.image.setOnClickListener(new HomeItemClickListener(this,
					info));
		}
	}

	private void clearItem(View v) {
		ImageViewHolder holder = ImageViewHolder.getOrCreate(v);
		// Cancelling the pending load stops an earlier request that finishes late from overwriting
		// the placeholder.
		ImageLoader.getInstance().cancelDisplayTask(holder.image);
		holder.image.setImageResource(R.drawable.new_list_page_img_back);
		// Removing the listener keeps a recycled blank from opening the item it showed before.
		holder.image.setOnClickListener(null);
	}

	static class ImageViewHolder {

		/* 显示游戏Icon */
		ImageView image;

		public ImageViewHolder(View v) {
			image = (ImageView) v.findViewById(R.id.iv_gridview_item);
		}

		/**
		 * Returns the holder kept in the view's tag, creating and storing one on first use.
		 */
		public static ImageViewHolder getOrCreate(View v) {

			ImageViewHolder holder;

			holder = (ImageViewHolder) v.getTag();
			if (holder == null) {
				holder = new ImageViewHolder(v);
				v.setTag(holder);
			}
			return holder;
		}

	}

}
