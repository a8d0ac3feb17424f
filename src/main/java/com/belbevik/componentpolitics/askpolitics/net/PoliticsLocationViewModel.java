package com.belbevik.componentpolitics.askpolitics.net;

/**
 * 选择城市 (PoliticsLocationAty): the same city list as PoliticsCitsViewModel, kept as its own
 * class so the picker gets its own ViewModel instance.
 */
public class PoliticsLocationViewModel extends PoliticsCitsViewModel {
}
