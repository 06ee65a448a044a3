/*
 * Shows the comments of one selected item of a StepDetail as cards, each with a picture loaded
 * from a local file, an editable comment text and an icon that opens a dialog with an extra
 * comment. Every bind, count and click reads dataSource.items[selectedIndex].comments again and
 * indexes it by row position, so changing dataSource or selectedIndex and then notifying the
 * adapter redraws the list. Taps on the picture or its layout, and each change to the comment
 * text, go to the listeners passed in at construction, together with the row's adapter position.
 */
package app.cfm

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velvetia.mcdnt.R

import java.io.File

import app.util.MessageUtils
import app.model.StepDetail

class ImageListAdapter(var dataSource: StepDetail?,
                       var selectedIndex:Int,
                       private val context: Context, val clickListener: ItemClickListener, val textListener: TextChangeListener) : RecyclerView.Adapter<ImageListAdapter.ViewHolder>() {
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    // A step of type 3 gets its comment field disabled, so the user can't edit it there.
    if(dataSource!=null&&dataSource!!.stepType==3){
      holder.commentViewProperty.isEnabled=false
    }

    MessageUtils.logMessage("Here gone")


    MessageUtils.logMessage(dataSource?.items?.get(selectedIndex)?.comments.toString())

    // The selected item's comments are indexed by position. An empty path or a missing file shows
    // the empty picture of the layout, not a recycled row's image.
    Glide.with(context).clear(holder.pictureViewProperty)
    // Height and background are reset before the file check because holders are recycled, and a
    // row that showed a picture was left at match_parent with no background.
    holder.pictureViewProperty.layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
    holder.pictureViewProperty.setBackgroundResource(R.drawable.ic_gallery)
    val imagePath=dataSource?.items?.get(selectedIndex)?.comments?.get(position)?.filePath
    if(imagePath!=null && imagePath!=""){
      val imageFile= File(imagePath)
      if(imageFile.exists()){
        MessageUtils.logMessage("Image file exist>>>>>>>>>>>")
        val params=holder.pictureViewProperty.layoutParams
        // A file that is found makes the picture fill the card's height and drops the gallery
        // background, so only the centre-cropped image shows.
        params.height=ViewGroup.LayoutParams.MATCH_PARENT
        holder.pictureViewProperty.layoutParams=params
        holder.pictureViewProperty.setBackgroundResource(0)
        Glide.with(context).load(imageFile)
          .centerCrop().into(holder.pictureViewProperty)
      }else{
        MessageUtils.logMessage("Image file not exist>>>>>>>>>>>>>>>>>")
      }
    }else{
      MessageUtils.logMessage(imagePath.toString())
    }

    val mComment= dataSource?.items?.get(selectedIndex)?.comments?.get(position)
    // The ASM icon shows only for a non-empty asmComment that is not marked replaced. The check
    // compares with true, so a null flag counts as not replaced: "x" with null shows the icon, and
    // "x" with true hides it.
    if(mComment?.asmComment!=null && mComment.asmComment!="") {
      if(mComment.isAsmDataReplaced==true){
        holder.asmDetailsImageViewProperty.visibility=View.GONE
      }else {
        holder.asmDetailsImageViewProperty.visibility = View.VISIBLE
      }
    }
    else
      holder.asmDetailsImageViewProperty.visibility=View.GONE
    holder.commentViewProperty.setText(mComment?.comment)
    // Listeners are bound again on every bind. The watcher is removed before it is added, so a
    // recycled holder never carries two watchers.
    holder.bindListeners()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val itemView = LayoutInflater.from(parent.context)
      .inflate(R.layout.layout_item_audit_cardview, parent, false)
    return ViewHolder(itemView)
  }

  override fun getItemCount(): Int {

     // The count is the size of the selected item's comment list. The !! throws if dataSource,
     // items or comments is null, and get throws if selectedIndex is out of range, so both must be
     // valid before the list is laid out.
     return dataSource?.items?.get(selectedIndex)?.comments?.size!!
  }

  interface ItemClickListener {
     fun onItemClick(view: View, position: Int)
  }

  interface TextChangeListener {
     fun onTextChanged(data: String, position: Int)
  }

  /**
   * Holds the views of one card and exposes only the picture, the comment field and the ASM icon
   * to the adapter's bind code.
   */
  inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
    private var titleView: TextView = itemView.findViewById(R.id.title)
    private var pictureView: ImageView = itemView.findViewById(R.id.imageview_picture)
    private var layoutView: LinearLayout = itemView.findViewById(R.id.imageview_layout)
    private var commentView: EditText = itemView.findViewById(R.id.commentText)
    private val asmDetailsImageView : ImageView = itemView.findViewById(R.id.asmDetailsImageView)
    val asmDetailsImageViewProperty: ImageView get() = asmDetailsImageView
    val commentViewProperty: EditText get() =commentView
    val pictureViewProperty: ImageView get() = pictureView
    private val auditCardView : CardView = itemView.findViewById(R.id.card_audit)
    /**
     * Each holder creates one watcher and keeps it, so removeTextChangedListener can find and
     * detach that same instance on rebind.
     */
    private val textWatcher = ItemTextWatcher(this@ImageListAdapter,this)

    fun bindListeners(){
      pictureView.setOnClickListener {
        // Taps go through unless the step type is 3; a null dataSource also lets them through.
        if(dataSource?.stepType!=3)
          clickListener.onItemClick(it,getAdapterPosition())
      }
      layoutView.setOnClickListener {
        if(dataSource?.stepType!=3)
          clickListener.onItemClick(it,getAdapterPosition())
      }
      asmDetailsImageView.setOnClickListener {
        val dialog = Dialog(itemView.context)
        dialog.setContentView(R.layout.dialog_asm_feedback_storl_or_prod)
        dialog?.show()
        val tvDialogContent = dialog.findViewById<TextView>(R.id.tvDialogContent)
        // The dialog text is looked up at click time through the layout position, so it reflects
        // the data as it is now, not as it was at bind.
        tvDialogContent.text = dataSource?.items?.get(selectedIndex)?.comments?.get(getLayoutPosition())?.asmComment
        val btnOK = dialog.findViewById<Button>(R.id.btnOK)
        btnOK.setOnClickListener {
            dialog.dismiss()
          }
      }
      commentView.removeTextChangedListener(textWatcher)
      commentView.addTextChangedListener(textWatcher)

    }

    inner class ItemTextWatcher(private val adapter:ImageListAdapter,private  val holder: ViewHolder):TextWatcher{
      override fun afterTextChanged(editable: Editable?) {

      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

      }

      override fun onTextChanged(str: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Each change sends the whole current text with the holder's adapter position. That
            // position is RecyclerView.NO_POSITION (-1) while the row is not bound to the data
            // set.
            adapter.textListener.onTextChanged(str.toString(),holder.getAdapterPosition())
      }

    }
  }
}
