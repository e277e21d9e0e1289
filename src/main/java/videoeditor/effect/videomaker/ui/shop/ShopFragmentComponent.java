package videoeditor.effect.videomaker.ui.shop;

/**
 * Injection entry point for EffectCategoryFragment, used by HiltShopFragmentBase's cast.
 */
public interface ShopFragmentComponent {

   void inject(EffectCategoryFragment effectCategoryFragment);
}
