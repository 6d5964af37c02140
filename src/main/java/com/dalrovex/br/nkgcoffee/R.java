package com.dalrovex.br.nkgcoffee;

public final class R {

   private R(){
   }

}
