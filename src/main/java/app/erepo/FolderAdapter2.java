/*
 * Fills a RecyclerView with either folder cards or file cards, using one row layout that holds
 * both kinds of card. Whether the files list is null decides the mode: when it is null the rows
 * come from folders, and when it is set the rows come from files and folders is ignored. Each bind
 * fills the card for the current mode, hides the other card and reattaches click listeners. Those
 * listeners pass the tapped view, the row's current position and a folder/file flag to the single
 * OnItemClickListener given at construction. setFiles switches modes by replacing the files list.
 */
package app.erepo;

import android.content.Context;
import android.graphics.Color;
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

public final class FolderAdapter2 extends RecyclerView.Adapter<FolderAdapter2.FolderViewHolder> {

	private List<FolderInfo> folders;
	private List<FileInfo> files;
	private final Context context;
	private final OnItemClickListener listener;

	public FolderAdapter2(List<FolderInfo> folders, List<FileInfo> files, Context context,
			OnItemClickListener listener) {
		// The lists are stored as passed, not copied, so changes the caller makes to them show up
		// on the next count or bind.
		this.folders = folders;
		this.files = files;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The position is an index into folders when isFolder is true and into files otherwise, so the
	 * receiver must look it up in the list this adapter is showing.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position, boolean isFolder);
	}

	/**
	 * Holds the views of both cards from adapter_folder; a row shows only one card, and the bind
	 * hides the other.
	 */
	public final class FolderViewHolder extends RecyclerView.ViewHolder {
		private CardView folderCard;
		private CardView fileCard;
		private TextView fileName;
		private ImageView fileIcon;
		private TextView folderName;
		private TextView folderTitle;
		private ImageView folderIcon;
		private TextView lastModified;

		public FolderViewHolder(View itemView) {
			super(itemView);
			this.folderName = itemView.findViewById(R.id.folder_name);
			this.folderCard = itemView.findViewById(R.id.card_folder);
			this.folderTitle = itemView.findViewById(R.id.folder_name);
			this.folderIcon = itemView.findViewById(R.id.folder_icon);
			this.fileCard = itemView.findViewById(R.id.file_card);
			this.fileIcon = itemView.findViewById(R.id.file_icon);
			this.lastModified = itemView.findViewById(R.id.last_modified);
			this.fileName = itemView.findViewById(R.id.file_name);
		}

		/**
		 * Called on every bind, so each call replaces the listeners set on the recycled views
		 * before; the lambdas capture the holder, not a position, so the index is read at tap
		 * time.
		 */
		public final void bindClickListeners() {
			folderCard.setOnClickListener((view) -> {
				onFolderClick(FolderAdapter2.this, this, view);
			});
			fileCard.setOnClickListener((view) -> {
				onFileClick(FolderAdapter2.this, this, view);
			});
		}

		private static final void onFolderClick(FolderAdapter2 adapter,
				FolderViewHolder viewHolder,
				View it) {
			MessageUtils.logMessage("Clicked folder");
			// RecyclerView returns NO_POSITION (-1) from getAdapterPosition while the item is
			// being removed or a layout is pending, and that value is passed on unchanged.
			adapter.getListener().onItemClick(it, viewHolder.getAdapterPosition(), true);
		}

		private static final void onFileClick(FolderAdapter2 adapter,
				FolderViewHolder viewHolder,
				View it) {
			MessageUtils.logMessage("Clicked file");
			adapter.getListener().onItemClick(it, viewHolder.getAdapterPosition(), false);
		}

		public final CardView getFolderCard() {
			return folderCard;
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

		public final TextView getFolderTitle() {
			return folderTitle;
		}

		public final ImageView getFolderIcon() {
			return folderIcon;
		}

		public final TextView getLastModified() {
			return lastModified;
		}
	}

	@Override
	public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent only
		// supplies the layout params.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_folder, parent, false);
		return new FolderViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// Example: with files holding 3 entries and folders holding 5, the count is 3; with files
		// null it is 5; with both null it is 0.
		return files == null ? (folders == null ? 0 : folders.size()) : (files == null ? 0 : files.size());
	}

	@Override
	public void onBindViewHolder(FolderViewHolder holder, int position) {

		if (files == null) {
			// Each folder card gets a background colour by its position
			int backColor;
			// Positions 0 to 9 each get their own colour; position 10 and every later row fall to
			// the default, so long lists repeat one colour.
			switch (position) {
			case 0:
				backColor = Color.parseColor("#8e79e9");
				break;
			case 1:
				backColor = Color.parseColor("#4cc1ff");
				break;
			case 2:
				backColor = Color.parseColor("#f79dc3");
				break;
			case 3:
				backColor = Color.parseColor("#6cc981");
				break;
			case 4:
				backColor = Color.parseColor("#f18a78");
				break;
			case 5:
				backColor = Color.parseColor("#d19cfc");
				break;
			case 6:
				backColor = Color.parseColor("#b9e5fb");
				break;
			case 7:
				backColor = Color.parseColor("#f8d7da");
				break;
			case 8:
				backColor = Color.parseColor("#e1d1e9");
				break;
			case 9:
				backColor = Color.parseColor("#fbe7b2");
				break;
			default:
				backColor = Color.parseColor("#fdb813");
			}

			// The folder name, trimmed, without spaces and in lower case, picks the category icon
			FolderInfo folder;
			String name;
			String folderKey;
			// A null list, a null entry or a null name leaves folderKey null, which later selects
			// the default icon.
			if (folders != null && (folder = folders.get(position)) != null
					&& (name = folder.getFolderName()) != null) {
				// Example: "  Service Bulletin " trims to "Service Bulletin", loses its space to
				// give "ServiceBulletin", and lower-cases to "servicebulletin", which selects
				// service_bulletin.
				folderKey = StringsKt.replace(StringsKt.trim((CharSequence) name).toString(), " ", "", false)
						.toLowerCase();
			} else {
				folderKey = null;
			}

			int folderIcon;
			if (folderKey != null) {
				// Keys must match exactly after that normalising; for example "Service Station
				// Manual (SSM)" becomes "servicestationmanual(ssm)" and keeps its parentheses,
				// while any other name gets default_folder.
				switch (folderKey) {
				case "servicebulletin":
					folderIcon = R.drawable.service_bulletin;
					break;
				case "quickreferences":
					folderIcon = R.drawable.quick_reference;
					break;
				case "serviceoperation":
					folderIcon = R.drawable.service_operations;
					break;
				case "servicestationmanual(ssm)":
					folderIcon = R.drawable.service_station;
					break;
				case "sparescatalogue":
					folderIcon = R.drawable.spares_catalouge;
					break;
				case "trainingliterature":
					folderIcon = R.drawable.training_literature;
					break;
				default:
					folderIcon = R.drawable.default_folder;
					break;
				}
			} else {
				folderIcon = R.drawable.default_folder;
			}

			holder.getFolderIcon().setImageResource(folderIcon);

			// The title is read from the list again and only trimmed, so unlike the icon key it
			// keeps its case and inner spaces; a null anywhere leaves the text empty.
			String title = null;
			if (folders != null) {
				FolderInfo titleFolder = folders.get(position);
				if (titleFolder != null) {
					String titleName = titleFolder.getFolderName();
					if (titleName != null) {
						title = StringsKt.trim((CharSequence) titleName).toString();
					}
				}
			}

			holder.getFolderTitle().setText(title);
			// Both cards are set on every bind because a
			// recycled holder may last have shown the other kind of row.
			holder.getFolderCard().setVisibility(View.VISIBLE);
			holder.getFileCard().setVisibility(View.GONE);
			// The colour is set on every folder bind, so a recycled card never keeps the previous
			// row's colour.
			holder.getFolderCard().setCardBackgroundColor(backColor);
		} else {
			// A null entry in the list still binds: the name and type become null and the icon is
			// cleared below.
			FileInfo file = files == null ? null : files.get(position);

			holder.getFileName().setText(file == null ? null : file.getFileName());
			// The text is "Last Modified :" followed directly by whatever
			// DateUtils.formatDisplayDate returns for the entry's lastModified value.
			StringBuilder lastModifiedText = new StringBuilder().append("Last Modified :");
			holder.getLastModified().setText(lastModifiedText
					.append(DateUtils.formatDisplayDate(file == null ? null : file.getLastModified()))
					.toString());
			holder.getFolderCard().setVisibility(View.GONE);
			holder.getFileCard().setVisibility(View.VISIBLE);

			String type = file == null ? null : file.getType();
			// Matching ignores case, so "pdf" and "Pdf" both pick pdf_icon; a null type matches
			// none of the strings and lands in the final else.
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
				// Unknown or null types clear the image, so a recycled row does not keep the
				// previous file's icon.
				holder.getFileIcon().setImageDrawable(null);
			}
		}

		// Runs after either branch, so both cards get handlers on every bind even though one of
		// them is hidden.
		holder.bindClickListeners();
	}

	/**
	 * Passing null returns the adapter to folder mode, and a non-null list switches it to file
	 * mode, because getItemCount and onBindViewHolder read this field directly. Nothing here
	 * notifies the RecyclerView, so the change appears only after the caller requests a refresh.
	 */
	public final void setFiles(List<FileInfo> files) {
		this.files = files;
	}

	public final OnItemClickListener getListener() {
		return this.listener;
	}
}
