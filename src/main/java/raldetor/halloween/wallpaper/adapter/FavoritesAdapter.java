/*
 * Shows favorite wallpapers as thumbnail rows in a RecyclerView. fillData replaces the list and
 * redraws. showIconDeleteItem switches every row into or out of delete mode, which shows the
 * delete icon and background and makes row taps ignored. Row and delete taps go to an
 * IViewNormalCallback, which each holder captures when it is created. cleanupResources tears down
 * the last created holder and drops the list, so the adapter then reports zero items.
 */
package raldetor.halloween.wallpaper.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import raldetor.halloween.wallpaper.MyApplication;
import raldetor.halloween.wallpaper.R;
import raldetor.halloween.wallpaper.models.firebase.FavoritesModel;
import raldetor.halloween.wallpaper.utils.CommonUtils;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Becomes null after cleanupResources. getItemCount treats null as empty, and fillData
	 * recreates the list.
	 */
	private List<FavoritesModel> modelList = new ArrayList<>();
	private IViewNormalCallback mNormalCallback;
	private boolean mIsShowIconDelete = false;
	/**
	 * Only the most recently created holder, because onCreateViewHolder overwrites it.
	 * cleanupResources reaches just this one.
	 */
	private MyViewHolder mMyViewHolder;

	public void fillData(List<FavoritesModel> data) {
		if (modelList == null) modelList = new ArrayList<>();
		// A null argument keeps the current rows but still triggers a redraw.
		if (data != null) {
			modelList.clear();
			modelList.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void cleanupResources() {
		if (mMyViewHolder != null) mMyViewHolder.cleanupResources();
		mMyViewHolder = null;
		// With the list gone, getItemCount returns 0, so the following notify empties the view
		// without binding any row.
		modelList = null;
		notifyDataSetChanged();
	}

	public void showIconDeleteItem(boolean isShowIconDelete) {
		mIsShowIconDelete = isShowIconDelete;
		// Every visible row is rebound, so the new flag reaches all holders through fillData.
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorites, viewGroup, false);
		// The callback is copied into the holder now. Calling setOnNormalViewItemViewListener
		// later does not reach holders that already exist.
		mMyViewHolder = new MyViewHolder(view, mNormalCallback);
		return mMyViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		// position comes from the RecyclerView and stays below getItemCount, so get is in range
		// while the list is non-null.
		if (viewHolder instanceof MyViewHolder) ((MyViewHolder) viewHolder).fillData(modelList.get(position), mIsShowIconDelete);
	}

	@Override
	public int getItemCount() {
		return modelList == null ? 0 : modelList.size();
	}

	public void setOnNormalViewItemViewListener(IViewNormalCallback viewNormalCallback) {
		this.mNormalCallback = viewNormalCallback;
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ivIcoDeleteItemFavorites)
		ImageView ivIcoDeleteItemFavorites;
		@BindView(R.id.viewBgDeleteItemFavorites)
		View viewBgDeleteItemFavorites;
		@BindView(R.id.ivThumbItemFavorite)
		ImageView ivThumbItemFavorite;
		@BindView(R.id.clItemFavorites)
		ConstraintLayout clItemFavorites;
		private Unbinder mUnbinder;
		private FavoritesModel mFavoritesModel;
		/**
		 * Per-row copy of the adapter's delete-mode flag, refreshed on every bind.
		 */
		private boolean mIsShowIconDelete;
		private IViewNormalCallback mNormalCallback;

		MyViewHolder(View itemView, IViewNormalCallback normalCallback) {
			super(itemView);
			mUnbinder = ButterKnife.bind(this, itemView);
			// The delete icon never changes, so it is loaded once per holder, not on every bind.
			// The application context ties the request to the app's lifetime rather than to a
			// screen.
			Glide.with(MyApplication.getInstance())
					.load(R.drawable.ic_delete)
					.apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(ivIcoDeleteItemFavorites);
			mNormalCallback = normalCallback;
		}

		void cleanupResources() {
			// Its views are removed and unbound below, so RecyclerView must not hand it out again.
			setIsRecyclable(false);
			if (clItemFavorites != null) clItemFavorites.removeAllViews();
			mFavoritesModel = null;
			mNormalCallback = null;
			//unbinding
			if (mUnbinder != null) {
				mUnbinder.unbind();
				mUnbinder = null;
			}
		}

		@OnClick({R.id.clItemFavorites})
		void onParentFavoritesClicked() {
			// In delete mode a tap on the row does nothing, so only the delete icon reacts.
			if (mIsShowIconDelete) return;
			if (mNormalCallback != null)
				mNormalCallback.onViewTextClicked(mFavoritesModel);
		}

		@OnClick({R.id.ivIcoDeleteItemFavorites})
		void onIconDeleteClicked() {
			// There is no delete-mode check here. Outside delete mode the icon is GONE, so it
			// cannot be tapped.
			if (mNormalCallback != null)
				mNormalCallback.onDeleteBookmarkClicked(mFavoritesModel);
		}

		void fillData(FavoritesModel favoritesModel, boolean isShowIconDelete) {
			// A null model clears the previous thumbnail, and a click then reports null.
			mIsShowIconDelete = isShowIconDelete;
			mFavoritesModel = favoritesModel;
			if (favoritesModel == null) {
				Glide.with(MyApplication.getInstance()).clear(ivThumbItemFavorite);
				// The early return leaves the icon and background visibility as the previous bind
				// set them.
				return;
			}
			Glide.with(MyApplication.getInstance())
					.load(favoritesModel.getLinkThumb())
					.apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(ivThumbItemFavorite);
			// The icon and its background share one condition. For example, with the flag true
			// both are VISIBLE, and with it false both are GONE.
			ivIcoDeleteItemFavorites.setVisibility(isShowIconDelete ? View.VISIBLE : View.GONE);
			CommonUtils.showLogDebug(favoritesModel.getIdImage());
			viewBgDeleteItemFavorites.setVisibility(isShowIconDelete ? View.VISIBLE : View.GONE);
		}
	}

	public interface IViewNormalCallback {
		void onViewTextClicked(FavoritesModel favoritesModel);

		void onDeleteBookmarkClicked(FavoritesModel favoritesModel);
	}
}
