/*
 * Shows a RecyclerView of either subfolder cards or file cards, using the adapter_subfolder
 * layout, which holds both kinds of card. A null files list means subfolder mode, where each row
 * shows a folder name from folders; a non-null list means file mode, where folders is ignored.
 * Each bind fills one card, hides the other and reattaches click listeners. Those listeners pass
 * the tapped view, the row's current position and a subfolder/file flag to the
 * OnSubfolderClickListener. setFiles swaps the list that decides the mode.
 */
package app.erepo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.text.StringsKt;

import app.model.FileInfo;
import app.model.FolderInfo;

import app.util.DateUtils;
import app.util.MessageUtils;
import com.velvetia.mcdnt.R;

public final class SubfolderAdapter extends RecyclerView.Adapter<SubfolderAdapter.SubfolderViewHolder> {
	private List<FolderInfo> folders;
	private List<FileInfo> files;
	private final Context context;
	private final OnSubfolderClickListener listener;

	public SubfolderAdapter(List<FolderInfo> folders, List<FileInfo> files, Context context,
			OnSubfolderClickListener listener) {
		// The lists are kept by reference, so later edits by the caller show up on the next count
		// or bind.
		this.folders = folders;
		this.files = files;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The position indexes folders when isFolder is true and files otherwise.
	 */
	public interface OnSubfolderClickListener {
		void onItemClick(View view, int position, boolean isFolder);
	}

	public final class SubfolderViewHolder extends RecyclerView.ViewHolder {
		private CardView subfolderCard;
		private CardView fileCard;
		private TextView fileName;
		private ImageView fileIcon;
		private TextView folderName;
		private TextView lastModified;

		public SubfolderViewHolder(View itemView) {
			super(itemView);
			this.fileName = itemView.findViewById(R.id.file_name);
			this.lastModified = itemView.findViewById(R.id.last_modified);
			this.folderName = itemView.findViewById(R.id.folder_name);
			this.subfolderCard = itemView.findViewById(R.id.subfolder_card);
			this.fileCard = itemView.findViewById(R.id.file_card);
			this.fileIcon = itemView.findViewById(R.id.file_icon);
		}

		/**
		 * Runs on every bind; each setOnClickListener call replaces the earlier listener, and the
		 * position is read only when the tap happens.
		 */
		public final void bindClickListeners() {
			subfolderCard.setOnClickListener((view) -> {
				onSubfolderClick(SubfolderAdapter.this, this, view);
			});
			fileCard.setOnClickListener((view) -> {
				onFileClick(SubfolderAdapter.this, this, view);
			});
		}

		private static final void onSubfolderClick(SubfolderAdapter adapter,
				SubfolderViewHolder viewHolder,
				View it) {
			MessageUtils.logMessage("Clicked audit");
			// getAdapterPosition can return NO_POSITION (-1) for a row being removed or awaiting
			// layout; that value is passed on unchanged.
			adapter.getListener().onItemClick(it, viewHolder.getAdapterPosition(), true);
		}

		private static final void onFileClick(SubfolderAdapter adapter, SubfolderViewHolder viewHolder,
				View it) {
			// Unlike a subfolder tap, a file tap writes no log message before calling the
			// listener.
			adapter.getListener().onItemClick(it, viewHolder.getAdapterPosition(), false);
		}

		public final CardView getSubfolderCard() {
			return subfolderCard;
		}

		public final CardView getFileCard() {
			return fileCard;
		}

		public final TextView getFileName() {
			return fileName;
		}

		public final ImageView getFileIcon() {
			return fileIcon;
		}

		public final TextView getFolderName() {
			return folderName;
		}

		public final TextView getLastModified() {
			return lastModified;
		}
	}

	@Override
	public SubfolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
		// the layout params.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_subfolder, parent, false);
		return new SubfolderViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// Example: files with 2 entries gives 2, whatever folders holds; files null and folders
		// with 4 gives 4; both null gives 0.
		return files == null ? (folders == null ? 0 : folders.size()) : (files == null ? 0 : files.size());
	}

	@Override
	public void onBindViewHolder(SubfolderViewHolder holder, int position) {

		// Logged on every bind, so scrolling writes one message per row brought into view.
		MessageUtils.logMessage("On Bind Called>>");
		if (files == null) {
			// The name is shown as stored, without trimming; a null list, entry or name gives
			// empty text.
			String folderName = null;
			if (folders != null) {
				FolderInfo folder = folders.get(position);
				if (folder != null) {
					folderName = folder.getFolderName();
				}
			}

			holder.getFolderName().setText(folderName);
			// Both cards are set each time because a
			// recycled holder may have shown a file row.
			holder.getSubfolderCard().setVisibility(View.VISIBLE);
			holder.getFileCard().setVisibility(View.GONE);
		} else {
			// A null entry still binds, with null name and type, and the icon is cleared below.
			FileInfo file = files == null ? null : files.get(position);

			holder.getFileName().setText(file == null ? null : file.getFileName());
			// The text is "Last Modified :" followed directly by DateUtils.formatDisplayDate's
			// result for the entry's lastModified.
			StringBuilder lastModifiedText = new StringBuilder().append("Last Modified :");
			holder.getLastModified().setText(lastModifiedText
					.append(DateUtils.formatDisplayDate(file == null ? null : file.getLastModified()))
					.toString());
			holder.getSubfolderCard().setVisibility(View.GONE);
			holder.getFileCard().setVisibility(View.VISIBLE);

			String type = file == null ? null : file.getType();
			// Comparison ignores case, so "video" and "VIDEO" both match; a null type matches
			// nothing and reaches the final else.
			if (StringsKt.equals(type, "IMAGE", true)) {
				holder.getFileIcon().setImageResource(R.drawable.image_icon);
			} else if (StringsKt.equals(type, "PDF", true)) {
				holder.getFileIcon().setImageResource(R.drawable.pdf_icon);
			} else if (StringsKt.equals(type, "WORD", true)) {
				holder.getFileIcon().setImageResource(R.drawable.word);
			} else if (StringsKt.equals(type, "EXCEL", true)) {
				holder.getFileIcon().setImageResource(R.drawable.excel_icon);
			} else if (StringsKt.equals(type, "OTHERS", true)) {
				holder.getFileIcon().setImageResource(R.drawable.others);
			} else if (StringsKt.equals(type, "PPT", true)) {
				// PPT files share the others drawable.
				holder.getFileIcon().setImageResource(R.drawable.others);
			} else if (StringsKt.equals(type, "VIDEO", true)) {
				holder.getFileIcon().setImageResource(R.drawable.video);
			} else {
				// Clearing the image keeps a recycled row from showing the previous file's icon.
				holder.getFileIcon().setImageDrawable(null);
			}
		}

		// Runs after either branch, so both cards get handlers on every bind even though one is
		// hidden.
		holder.bindClickListeners();
	}

	/**
	 * null switches back to subfolder rows and a list switches to file rows. The RecyclerView is
	 * not notified here, so the caller must request a refresh before the change appears.
	 */
	public final void setFiles(List<FileInfo> files) {
		this.files = files;
	}

	public final OnSubfolderClickListener getListener() {
		return this.listener;
	}
}
