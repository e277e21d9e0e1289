/*
 * Holds one LUT filter: the asset file name and a settable intensity, stored under a state key.
 * getAssetUrl builds an asset URL from the catalog's LUT directory and the name. toProto and
 * fromProto store the name as lutFileName together with the key's leaf.
 */
package app.video.state

import app.filter.FilterCatalog
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PVideoFilter

class FilterState(
    key: StateKey,
    private val assetName: String,
    private var intensity: Float
) : StateKeyHolder(key) {

    fun getAssetName(): String {
        return assetName
    }

    fun getAssetUrl(): String {
        return "file:///android_asset/" + FilterCatalog.lutDirectory + "/" + assetName
    }

    fun getIntensity(): Float {
        return intensity
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    /**
     * The new filter's key is a copy of the given key itself, not the given key with a leaf
     * appended as in fromProto.
     */
    fun withParent(parent: StateKey): FilterState {
        return FilterState(parent.copy(), assetName, intensity)
    }

    /**
     * intensity is compared exactly and key is included, so identical filters under different keys
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FilterState && assetName == other.assetName && intensity == other.intensity && key == other.key
    }

    override fun hashCode(): Int {
        var result = assetName.hashCode()
        result = 31 * result + intensity.hashCode()
        return 31 * result + key.hashCode()
    }

    fun toProto(): PVideoFilter {
        return PVideoFilter.newBuilder()
            .setKey(key.leafKey())
            .setLutFileName(assetName)
            .setIntensity(intensity)
            .build()
    }


    companion object FilterStateFactory {
        fun fromProto(parent: StateKey, param: PVideoFilter): FilterState {
            return FilterState(
                parent.append(param.key),
                param.lutFileName,
                param.intensity
            )
        }
    }

    fun copy(): FilterState {
        return FilterState(
            key,
            assetName,
            intensity
        )
    }

}
