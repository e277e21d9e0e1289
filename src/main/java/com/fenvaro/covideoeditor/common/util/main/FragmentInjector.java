package com.fenvaro.covideoeditor.common.util.main;

/**
 * generatedComponent() in HiltBaseFragment is cast to this type. It is called at most once per fragment.
 */
public interface FragmentInjector {
    void injectFragment(BaseFragment fragment);
}
