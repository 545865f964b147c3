// navigateur: remplacant, pour ce projet, du navigateur ou de l'appletviewer qui heberge l'applet
// dans une page; aucun ne tourne ici. Il fait la part de l'hote et rien d'autre: il donne a integmc
// les paires nom=valeur de la ligne de commande comme les <param> d'une page, puis l'affiche.
// Lancement, sur les classes construites par mvn:
//    java -cp target/classes stubs/navigateur.java "fonction=sqrt(1-x^2)" a=-1 b=1 c=0 d=1 ...

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

public class navigateur implements AppletStub {
   HashMap<String, String> parametres = new HashMap<String, String>();

   public String getParameter(String nom) {return parametres.get(nom);}

   // une page sans ces services
   public boolean isActive() {return true;}
   public URL getDocumentBase() {return null;}
   public URL getCodeBase() {return null;}
   public AppletContext getAppletContext() {return null;}
   public void appletResize(int largeur, int hauteur) {}

   public static void main(String[] argv) {
      navigateur nav = new navigateur();
      for (String s : argv) {
         int i = s.indexOf('=');
         if (i > 0) nav.parametres.put(s.substring(0, i), s.substring(i + 1));
      }
      integmc lintegmc = new integmc();
      lintegmc.setStub(nav);
      lintegmc.init();
      lintegmc.start();
      Frame f = new Frame(lintegmc.getAppletInfo());
      // integmc.fermer n'est pas accessible: ce fichier est charge par un autre chargeur de classes
      f.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {System.exit(0);}
      });
      f.add(lintegmc);
      f.setSize(520, 390);
      f.setVisible(true);
   }
}
