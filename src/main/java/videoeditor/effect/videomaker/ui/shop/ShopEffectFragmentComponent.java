package videoeditor.effect.videomaker.ui.shop;

/**
 * Injection entry point for EffectShopFragment, used by HiltShopEffectFragmentBase's cast.
 */
public interface ShopEffectFragmentComponent {

   void inject(EffectShopFragment effectShopFragment);
}
