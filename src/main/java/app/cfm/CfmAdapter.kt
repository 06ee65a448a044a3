/*
 * Shows one row per CFM checklist header. Each row is inflated once into a ViewHolder that caches
 * its four text views, then filled in onBindViewHolder from the header at that position. A tap
 * hands the row view and its current adapter position to the ItemClickListener.
 */
package app.cfm

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvetia.mcdnt.R
import com.velvetia.mcdnt.model.db.cfm.InfraHeader

import app.util.DateUtils

/**
 * The CFM checklist headers: name, description, expected dates and stored status. A tap reports
 * the row's position in the list given (or last passed to [update]).
 */
class CfmAdapter(private var items: List<InfraHeader>?,
                 private val context: Context,
                 private val clickListener: ItemClickListener) : RecyclerView.Adapter<CfmAdapter.ViewHolder>() {

  interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
  }

  /**
   * Only replaces the reference that getItemCount and onBindViewHolder read; nothing in this
   * method notifies the RecyclerView of the change.
   */
  fun update(list: List<InfraHeader>?) {
    items = list
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cfm_header, parent, false)
    return ViewHolder(view)
  }

  /**
   * A null list counts as zero rows.
   */
  override fun getItemCount(): Int = items?.size ?: 0

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val header = items!![position]
    holder.name.text = header.headerName
    holder.description.text = header.headerDescription
    holder.dates.text = context.getString(R.string.cfm_date_range,
      DateUtils.formatDisplayDate(header.expStartDate ?: ""),
      DateUtils.formatDisplayDate(header.expEndDate ?: ""))
    // Stored status: 0 pending, 1 initiated, 2 sent back for amendment, 3 submitted, 4 missed,
    // 5 no longer active.
    val labels = context.resources.getStringArray(R.array.cfm_status_labels)
    // Status is used as an index into the label array, and a value outside its bounds shows empty
    // text; with six labels, status 3 shows the fourth label and 7 or -1 show nothing.
    holder.status.text = if (header.status in labels.indices) labels[header.status] else ""
    // The position is read when the tap happens, not when the row was bound, so it follows later
    // inserts and removals; it is RecyclerView.NO_POSITION (-1) if the row is no longer in the
    // adapter.
    holder.itemView.setOnClickListener { clickListener.onItemClick(it, holder.adapterPosition) }
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val name: TextView = itemView.findViewById(R.id.tv_header_name)
    val description: TextView = itemView.findViewById(R.id.tv_header_description)
    val dates: TextView = itemView.findViewById(R.id.tv_header_dates)
    val status: TextView = itemView.findViewById(R.id.tv_header_status)
  }
}
