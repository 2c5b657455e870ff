/*
 * Gson targets for the fetched JSON, nested configData, then kannada, then showInterstitialAd;
 * nullable levels let missing objects parse as null.
 */
package com.zenritor.business.model

class Configuration(val configData: ConfigData?)

class ConfigData(val kannada: KannadaConfig?)

class KannadaConfig(val showInterstitialAd: Boolean)

// A fetch's result: data is null when it failed.
class Resource<T>(val data: T?)
