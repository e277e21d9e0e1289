package videoeditor.effect.videomaker.ui.shop;

/**
 * Injection entry point for ShopEffectDetailsActivity, used by HiltShopEffectActivityBase's cast.
 */
public interface ShopEffectActivityComponent {

   void inject(ShopEffectDetailsActivity shopEffectDetailsActivity);
}
