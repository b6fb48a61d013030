/*
 * Lists home-tab images in a RecyclerView. fillData wraps each ImageModel in a ConvertHomeModel
 * through its builder and swaps in a fresh list. Each row loads its thumbnail with Glide, and a
 * thumbnail tap sends the row's ImageModel to the IViewCallback. Holders copy that callback when
 * they are created, so it has to be set before rows are built. cleanupResources tears down the
 * last created holder and drops the callback and the list, leaving zero items.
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
import raldetor.halloween.wallpaper.models.ConvertHomeModel;
import raldetor.halloween.wallpaper.models.firebase.ImageModel;

public class TabHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Null after cleanupResources. getItemCount treats null as empty, and fillData replaces it.
	 */
	private List<ConvertHomeModel> mDataLists;
	/**
	 * Overwritten by each onCreateViewHolder, so it holds only the newest holder.
	 */
	private NormalHolder mNormalHolder;
	private IViewCallback mViewCallback;

	public TabHomeAdapter() {
		mDataLists = new ArrayList<>();
	}

	public void fillData(List<ImageModel> imageModels) {
		// A null argument keeps the current rows and skips the redraw.
		if (imageModels == null) return;
		// A fresh list also works after cleanupResources has nulled the field. For example, three
		// ImageModels give three wrapped entries, and getItemCount returns 3.
		mDataLists = new ArrayList<>();
		for (int i = 0; i < imageModels.size(); i++) {
			mDataLists.add(new ConvertHomeModel.Builder()
					.withImageModel(imageModels.get(i))
					.build()
			);
		}
		notifyDataSetChanged();
	}

	public void cleanupResources() {
		if (mNormalHolder != null) {
			mNormalHolder.cleanupResources();
			mNormalHolder = null;
		}
		// Holders created after this get a null callback, so their taps are ignored.
		mViewCallback = null;
		mDataLists = null;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		// The callback is copied into the holder here. A later setViewItemListener does not update
		// holders that already exist.
		mNormalHolder = new NormalHolder(mViewCallback, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false));
		return mNormalHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		// A null entry passes null down, and fillData clears the row.
		ConvertHomeModel convertHomeModel = mDataLists.get(position);
		if (viewHolder instanceof NormalHolder) {
			((NormalHolder) viewHolder).fillData(convertHomeModel != null ? convertHomeModel.getImageModel() : null);
		}
	}

	@Override
	public int getItemCount() {
		return mDataLists == null ? 0 : mDataLists.size();
	}

	@Override
	public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
		// Only defers to the superclass and adds no behavior.
		super.onViewAttachedToWindow(holder);
	}

	public void setViewItemListener(IViewCallback callback) {
		this.mViewCallback = callback;
	}

	static class NormalHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ivThumbImage)
		ImageView ivThumbImage;
		@BindView(R.id.clItemImage)
		ConstraintLayout clItemImage;

		private Unbinder mUnbinder;
		private IViewCallback mViewCallback;
		/**
		 * The model from the last bind. A tap reports it, and it is null for an empty row or after
		 * cleanup.
		 */
		private ImageModel mModel;

		NormalHolder(IViewCallback viewCallback, View itemView) {
			super(itemView);
			mUnbinder = ButterKnife.bind(this, itemView);
			this.mViewCallback = viewCallback;
		}

		@OnClick({R.id.ivThumbImage})
		protected void onViewClicked() {
			if (mViewCallback != null)
				mViewCallback.onImageClicked(mModel);
		}

		void fillData(ImageModel imageModel) {
			// A null model clears the previous thumbnail, and a click then reports null.
			mModel = imageModel;
			if (imageModel == null) {
				Glide.with(MyApplication.getInstance()).clear(ivThumbImage);
				return;
			}
			// At this point mModel is the non-null imageModel that was just stored.
			Glide.with(MyApplication.getInstance())
					.load(mModel.getThumbnail())
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder))
					.into(ivThumbImage);
		}

		void cleanupResources() {
			// Dropping the model and the callback first makes any late tap report nothing.
			mModel = null;
			mViewCallback = null;
			// Its views are removed and unbound below, so RecyclerView must not hand it out again.
			setIsRecyclable(false);
			if (clItemImage != null) clItemImage.removeAllViews();
			//unbinding
			if (mUnbinder != null) {
				mUnbinder.unbind();
				mUnbinder = null;
			}
		}
	}

	public interface IViewCallback {
		void onImageClicked(ImageModel imageModel);
	}
}
