/*
 * Lets the user pan and zoom a template image inside a crop frame whose aspect ratio matches the
 * image layer's parent bounds, then reports the result. onViewCreated loads the bitmap with Glide
 * and sets the frame ratio. After the first layout it sizes the image view from the file's pixel
 * dimensions and the crop rect, and attaches a TransformController seeded with the image's stored
 * scale and translation. The controller's listener keeps the scale field current. On confirm,
 * updateClipRect turns the view's translation and that scale into a clip rectangle relative to the
 * scaled image, then the callback fires and the fragment pops itself.
 */
package com.fenvaro.template.editor.ui.clip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import res.R
import app.template.SizeCalculator
import ui.binding.CropBinding
import transform.TransformController

class TemplateImageClipFragment : Fragment(), View.OnClickListener {
    interface ClipCallback{
        fun onClipConfirmed(clipRect: RectF?, scale: Float, translationX: Float, translationY: Float)
    }
    companion object{
        /**
         * mTemplateImage and callback are set directly on the new instance, so onViewCreated
         * relies on this factory having run first.
         */
        fun newInstance(templateImage: TemplateImage, templateImageClipCallback: ClipCallback, timestamp: Long) =
            TemplateImageClipFragment().apply {
                this.mTemplateImage = templateImage
                this.callback = templateImageClipCallback
            }
    }


    private var binding: CropBinding? = null
    /**
     * Throws if used before onCreateView assigns binding.
     */
    private val requireBinding get() = binding!!

    private lateinit var mTemplateImage: TemplateImage

    /**
     * Stays null until updateClipRect computes it, so a confirm with no pan or zoom reports null.
     */
    private var clipRect: RectF? = null
    /**
     * Zoom factor mirrored from the TransformController listener and seeded from
     * mTemplateImage.scale after layout.
     */
    private var scale = 1f

    private var callback: ClipCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CropBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.confirmButton.setOnClickListener(this)
        requireBinding.cancelButton.setOnClickListener(this)

        Glide.with(this).asBitmap().load(mTemplateImage.replaceFilePath!!)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    requireBinding.imageView.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })

        // The crop frame takes the ratio of the layer's parent, so the clip fits the slot the
        // image fills.
        val bounds = mTemplateImage.materialLayer.parent().bounds
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()

        requireBinding.cropLayer.setAspectRatio(
            boundsWidth,
            boundsHeight
        )

        // The crop rect is only valid after layout. The listener removes itself, so later layouts
        // do not rerun this and reset the transform.
        requireBinding.cropLayer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireBinding.cropLayer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val cropRect = requireBinding.cropLayer.getCropRect()

                // 获取图片的宽度和高度
                val options = BitmapFactory.Options()
                // Only dimensions are read, without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(mTemplateImage.replaceFilePath!!,options)
                val imgWidth = options.outWidth
                val imgHeight = options.outHeight
                // 获取cropRect的宽度和高度
                val cropRectWidth = cropRect.right - cropRect.left
                val cropRectHeight = cropRect.bottom - cropRect.top

                // Its result becomes the image view's unscaled size, which updateClipRect later
                // multiplies by scale.
                val cropSize = SizeCalculator.calculateCropSize(
                    Size(cropRectWidth.toInt(), cropRectHeight.toInt()),
                    Size(imgWidth, imgHeight)
                )

                val params = requireBinding.imageView.layoutParams
                params.width = cropSize.width
                params.height = cropSize.height
                requireBinding.imageView.requestLayout()

                val imageTransform =
                    TransformController.create(requireActivity(), requireBinding.surfaceContainer, requireBinding.imageView)

                imageTransform.setTouchEnabled(true)
                imageTransform.setOffset(cropRect.left.toInt(), cropRect.top.toInt())
                imageTransform.setOnScaleChangeListener(object : TransformController.OnScaleChangeListener {
                    override fun onScaleChanged(scale: Float) {
                        this@TemplateImageClipFragment.scale = scale
                    }

                })

                // The field, the view and the controller all get the same stored values so they
                // start in agreement.
                scale = mTemplateImage.scale
                requireBinding.imageView.scaleX = mTemplateImage.scale
                requireBinding.imageView.scaleY = mTemplateImage.scale
                requireBinding.imageView.translationX = mTemplateImage.translationX
                requireBinding.imageView.translationY = mTemplateImage.translationY
                imageTransform.setScale(mTemplateImage.scale)
                imageTransform.setTranslation(mTemplateImage.translationX, mTemplateImage.translationY)
            }
        })

    }

    private fun updateClipRect() {
        val translationX = requireBinding.imageView.translationX
        val translationY = requireBinding.imageView.translationY
        // With no pan or zoom, clipRect keeps its previous value.
        if (translationX == 0f && translationY == 0f && scale == 1f) {
            return
        }
        // These are the on-screen pixel width and height of the zoomed image, not scale factors.
        val scaleX = requireBinding.imageView.width * scale
        val scaleY = requireBinding.imageView.height * scale

        val cropRect = requireBinding.cropLayer.getCropRect()
        val cropRectWidth = cropRect.right - cropRect.left
        val cropRectHeight = cropRect.bottom - cropRect.top

        val templateImageClipRectWidth = cropRectWidth
        val templateImageClipRectHeight = cropRectHeight

        // Offset of the crop frame's left edge from the scaled image's left edge, treating the
        // frame and the unmoved image as sharing a centre. For example, a 1000-wide view at scale
        // 2 gives 2000. With an 800-wide frame and translationX 100, the offset is
        // (2000-800)/2-100 = 500.
        val templateImageSnapshotWidth = ((scaleX - templateImageClipRectWidth) / 2 - translationX).toInt().toFloat()
        val templateImageSnapshotHeight = ((scaleY - templateImageClipRectHeight) / 2 - translationY).toInt().toFloat()

        // Pixel edges are truncated and divided by the scaled size. Continuing the example, left
        // is 500/2000 = 0.25 and right is 1300/2000 = 0.65. Panning past the image edge gives
        // values below 0 or above 1.
        clipRect = RectF(
            templateImageSnapshotWidth.toInt() / scaleX,
            templateImageSnapshotHeight.toInt() / scaleY,
            (templateImageSnapshotWidth + templateImageClipRectWidth).toInt() / scaleX,
            (templateImageSnapshotHeight + templateImageClipRectHeight).toInt() / scaleY
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity implementing ClipCallback replaces the callback passed to newInstance.
        if (context is ClipCallback) {
            callback = context
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                    isEnabled = false
                }
            })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.actionIcon -> {
                parentFragmentManager.popBackStack()
            }

            R.id.confirmButton -> {
                // The clip rect is refreshed first so the callback gets the latest pan and zoom,
                // read from the view at the same moment.
                updateClipRect()
                val translationX = requireBinding.imageView.translationX
                val translationY = requireBinding.imageView.translationY
                callback?.onClipConfirmed(clipRect, scale, translationX, translationY)
                parentFragmentManager.popBackStack()
            }
        }
    }

}
