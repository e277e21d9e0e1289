package videoeditor.effect.videomaker.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import sticker.ui2.SplicingShopFragment
import sticker.ui2.PosterShopFragment
import videoeditor.effect.videomaker.R

/**
 * The shop's poster page (type 0) and filmstrip page (type 1): the photo shop's poster or splicing
 * list of one collage group; a picked item's photos come back under the page's request code.
 */
class ShopPosterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.shop_poster_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val page = if (requireArguments().getInt(KEY_TYPE) == 0) {
            PosterShopFragment.newInstance(0, "posterCollage$SIZE", false, -1, SIZE, "white", 1, false, false)
        } else {
            SplicingShopFragment.newInstance(0, "splicingCollage$SIZE", false, -1, SIZE, "white", 6, false, false)
        }
        childFragmentManager.beginTransaction().add(R.id.shop_poster_container, page).commit()
    }

    companion object {
        private const val KEY_TYPE = "type"

        /** The collage size whose group each page lists, the shop pages' own default (2 pictures). */
        private const val SIZE = 2

        fun newInstance(type: Int) = ShopPosterFragment().apply {
            arguments = Bundle().apply { putInt(KEY_TYPE, type) }
        }
    }
}
