// Stand-in for the auxiliary player's listener registry (the app registers no listener on it).
package net.torlevo.android.player.business.scene.auxiliary.listener

interface IPLVAuxiliaryMediaPlayerListenerRegistry

class PLVAuxiliaryMediaPlayerListenerRegistry : IPLVAuxiliaryMediaPlayerListenerRegistry
