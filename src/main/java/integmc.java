import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.StringTokenizer;

//methode de Monte-Carlo

public class integmc extends Applet
                     implements MouseListener, MouseMotionListener,
                                ActionListener {
   //initialisations

   static final long serialVersionUID = 180208L;
   
   Image img;                     //image hors-champ pour double-buffering
   Graphics g;                    //contexte graphique pour image hors-champ

   Repere R;                      //instance du repere
   pointlibre O, I;               //points libres O et I origine et unite
   TextField tf;                  //champ de saisie
   TextField ta, tb, tc, td;      //champs pour les bornes et les ordonnees min et max
   TextField tN;                  //champ pour le nombre d'iterations
   
   Button ok;                     //bouton ok
   Button simul;                  //bouton demarrer
   Button pe;                     //bouton pour le panneau des options
   
   StringTokenizer st;

   //tableaux et variables pour l'analyse de la liste
   double[] liste, pile;
   double[] xalea, yalea;          //abscisses et ordonnees aleatoires
   int nliste;                     //dimension de la liste
   int max;
   int NN;                         //nombre de points sous la courbe
   int[] Yf;                       //ordonnees de points sur l'ecran
   boolean erreur;                 //indicateur d'erreur d'analyse
   boolean der;                    //indicateur du cas precedent l'analyse
   boolean dernbr;                 //indicateur du nombre precedent l'analyse
   boolean resval;                 //signal une valeur non definie
   boolean bsimul;                 //signal le debut d'une simulation
   boolean paffpan;                //signal la presence de l'icone des options
   boolean[] balea;                //tableau de booleen sous la courbe
   boolean glisse;                 //lors d'un deplacement de O et I
   int X, Y, Xp, Yp,               //coord. pour afficher le point du Mouse
       Xret, Yret,                 //coord. pour verif. changement de repere
       N,                          //nb points pour la methode M-C
       Nsimul;                     //nb points de la derniere simulation
   							      //modepaint, variable d'affichage
   int modepaint=-1;
   int npile;                      //hauteur de la pile de calcul
   
   Random rnd;                     //variable aleatoire
   double ux, uy;                  //unites sur x et y
   
   					               //chaines de caracteres pour les unites
   String sux="ux", suy="uy";

   double a, b, c, d;              //bornes et ordonnees min et max
   pt pta, ptb, ptc, ptd;          //points corresspondants
   Segment sa, sb, sc, sd;         //segments

   Panel p;                        //panneau contenant les champs de saisie
   Font f;                         //police de caracteres des champs de saisie
   Color gristresclair;            //couleur de l'affichage des champs de saisie

   int X0, Y0, w, h;

   // methodes d'analyse de la saisie
   // utilise la methode de precedence des operateurs
   // et la notation polonaise inversee

   // analyse pour creer la liste resultante de l'analyse

   private void analyse() {
      erreur = false;
      st = new StringTokenizer(tf.getText(), " ()*+-/^,", true);
      nliste = 0;
      parse();
   }

   private void parse() {
      der = true;          // le cas precedent est traite comme un operateur
      for (int i=0; st.hasMoreTokens(); i++)
         if (p(i)==-1) break;
   }

   /**
    * Reads one token and appends its postfix code to liste. Codes: 0 then a value for a constant,
    * 1 for x, -1 for pi, -2 for e, 2 to 13 for one-argument functions, 14 and 15 for max and min,
    * and 20 to 22 for operators. The absolute value of an operator code is its priority, and a
    * smaller value binds tighter. The result is -1 when there is no token, on ")", and on "," whose
    * second argument has read the ")" that closes it; -1 ends the enclosing parse() loop.
    */
   private int p(int i) {
      int result=-1;
      int savedVal;
      int savedPrec;
      boolean der1;
      String s;

      // Blanks come back as delimiter tokens and trim to "", so they are skipped here.
      for (s = ""; st.hasMoreTokens() && s.length()==0; s = st.nextToken().trim()) {}

      String s1;
      int nop;
      int prec;
      
	  if (s.length() != 0) 
			try
			{ 
				addListe(Double.valueOf(s).doubleValue(), true); // 0 code d'une constante
				result=0;
				der = false; // le cas precedent est un operande
			}
			catch(NumberFormatException e)
			{
			   s1 = s.toUpperCase();
			   if (s1.equals("X")) 
				{ 
				  addListe(1, false);   // 1 code de l'identificateur x
				  result=0;
				  der = false;          // le cas precedent est un operande
				} 
				else if (s1.equals("PI")) 
				{ 
					addListe(-1, false);   // -1 code de pi
					result=0;
					der = false;          // le cas precedent est un operande
				} 
				else if (s1.equals("E")) 
				{ 
					 addListe(-2, false);   // -2 code de e
					 result=0;
					 der = false;          // le cas precedent est un operande
				} 
				else if (s1.equals("(")) 
				{ 
					parse();  // sous-expression
					result=0;
				} 
				else if (s1.equals(",")) 
				{ 
					parse();  // argument suivant
				} 
				else if (s1.equals(")")) 
				{
					der = false; // en sortie, le cas precedent est un operande
				} 
				else 
				{
					nop = nop(s1);   // code et priorite de l'operateur
					// A leading minus at this level becomes 0 followed by the operand and -22, so
					// "-x" is evaluated as 0 - x.
					if (nop==-22 && i==0) addListe(0, true);    // signe moins unaire
					  // les fonctions min et max sont traitees comme des fonctions usuelles
					if (nop==14 || nop==15) 
					{ 
						result=p(i); 
						addListe(nop, false);
					} 
					else 
					{
						prec = Math.abs(nop);
						int cd;              //precedence du cas precedent
						// When the new operator binds tighter than the operator just appended,
						// that operator is removed, the right operand is parsed, and the removed
						// operator is appended again after it. Example "2+3*4": the list [0 2 0 3
						// 22] becomes [0 2 0 3 0 4 21 22], which gives 14.
						int prevVal = i > 0 ? (int)liste[nliste-1] : 0; //code du cas precedent
						cd=Math.abs(prevVal);     //priorite du cas precedent
						// A code read here only counts as an operator if der says the previous
						// entry was one, because the value of a constant can also be 20 to 22.
						cd=der && cd>=20 ? cd : 0; //cas precedent = operateur
						savedPrec=0;
						savedVal=0;
						if (prec >=20 && prec < cd) {
						   nliste--;
						   savedVal = nliste>=1 ? (int)liste[nliste-1] : 0;
						   savedPrec =Math.abs(savedVal);
						   savedPrec=savedPrec<20 ? 0 : savedPrec;
						   if (prec < savedPrec && savedPrec < cd)
							  nliste--;
						}
						// der is saved around the recursive read of the right operand, so that
						// operand cannot change how this level sees its previous entry.
						der1 = der;
						result=p(i);
						addListe(nop, false);
						der = der1;
						if (prec >=20) {
						   if (prec < savedPrec && savedPrec < cd)
							   addListe(savedVal, false);
						   if ( prec < cd)
						   addListe(prevVal, false);
						}
						der = true;   // le cas precedent est un operateur
					}
				}
			}
	  return result;
   }
   
   private int nop(String s) {
      int i=0;
      // cf. identificateurs de l'analyse
      if (s.equals("ABS")) i = 2;
          else if (s.equals("SQRT")) i= 3;
		  else if (s.equals("RAC")) i = 3;
          else if (s.equals("LN")) i = 4;
          else if (s.equals("EXP")) i = 5;
          else if (s.equals("SIN")) i = 6;
          else if (s.equals("COS")) i = 7;
          else if (s.equals("TAN")) i = 8;
          else if (s.equals("ASIN")) i = 9;
          else if (s.equals("ACOS")) i = 10;
          else if (s.equals("ATAN")) i = 11;
          else if (s.equals("INT")) i = 12;
          else if (s.equals("RND")) i = 13;
          else if (s.equals("MAX")) i = 14;
          else if (s.equals("MIN")) i = 15;
		  else if (s.equals("^")) i = 20;
          else if (s.equals("*")) i = 21;
          else if (s.equals("/")) i = -21;
          else if (s.equals("+")) i = 22;
          else if (s.equals("-")) i = -22;
      if (i==0) erreur=true;
      return i;
   }
   
   /**
    * The list grows before a write when fewer than two slots are left, because a constant takes
    * two slots (a 0 code, then its value). The first call allocates 20 slots, and each later
    * growth doubles the size (20, 40, 80). pile only needs the same size, not the old contents,
    * because image() rebuilds it on every call.
    */
   private void addListe(double d, boolean addzero) {
      if (nliste >= max-1) {
         if (liste == null) {
            max = 20;
            liste = new double[max];
            pile =  new double[max];
         } else {
            max *= 2;
            double[] tmp = new double[max];
            System.arraycopy(liste, 0, tmp, 0, liste.length);
            liste = tmp;
            pile = new double[max];
         }
      }
      if (addzero) liste[nliste++] = 0;
      liste[nliste++] = d;
   }

   // calcul de l'image de x-ax pour chaque x-ax pour l'affichage sur l'ecran

   private void ccourbe() {
      for (int i=0; i<R.XMAX ; i++) {
         if (!erreur) {
            double image = image(R.Abs(i));
            // -1 marks a column with no defined value. paint() then draws it at y = -1, which is
            // above the image.
            if (resval) Yf[i] = R.Iord(image);
            else Yf[i] = -1;
         } else Yf[i] = -1;
      }
   }
   
// calcul l'image de la liste par une valeur passee en parametre
// les operations sont faites dans l'ordre introduit par la liste
// les fonctions agissent sur des nombres
// les variables sont le nombre (typiquement x) et les constantes PI et E

   private double image(double x) {
      // Evaluates the postfix list on a stack for one value of x. resval becomes false where the
      // function is undefined at x: square root or ln of a negative, asin or acos outside [-1, 1],
      // a negative number to a fractional power, or division by zero. Evaluation stops at the
      // first such case and the result is NaN. erreur stays set until the next analyse() when an
      // operator lacks operands or more than one value is left.
      double l, d;

      resval = true;

      if (liste != null && nliste != 0) {
         npile = 0;
         for ( int i=0; i < nliste && !erreur && resval; ) {
            int op = (int) liste[i++];
			
			if (op == 0) pile[npile++] = liste[i++];
            else if (op == 1) pile[npile++] = x;
            else if (op == -1) pile[npile++] = Math.PI;
            else if (op == -2) pile[npile++] = Math.E;
            else if (op >= 2 && op < 14) {
               //traitement des fonctions de 1 argument
			    if (npile == 0) {
					erreur = true;
				} else {
					d = pile[--npile];
					switch (op) {
						case 2:  d = Math.abs(d);
								 break;
						case 3:  resval = d >= 0;
								 d = Math.sqrt(d);
								 break;
						case 4:  resval = d >= 0;
								 d = Math.log(d);
								 break;
						case 5:  d = Math.exp(d);
								 break;
						case 6:  d = Math.sin(d);
								 break;
						case 7:  d = Math.cos(d);
								 break;
						case 8:  d = Math.tan(d);
								 break;
						case 9:  resval = d >= -1 && d <= 1;
								 d = Math.asin(d);
								 break;
						case 10: resval = d >= -1 && d <= 1;
								 d = Math.acos(d);
								 break;
						case 11: d = Math.atan(d);
								 break;
						case 12: d = Math.floor(d);
								 break;
						// rnd gives a random value in [0, d) on each evaluation, so the curve
						// changes from one redraw to the next.
						case 13: d = rnd.nextDouble() * d;
								 break;
					}
					pile[npile++] = d;
				}
            } else {
               //traitement des fonctions de 2 arguments
				if (npile < 2) {
					erreur = true;
				} else {
					// l is the left operand, below the top of the stack, so "-" and "/" keep their
					// written order. The result replaces l and the stack shrinks by one.
					l = pile[npile - 2];
					d = pile[--npile];
					switch (op) {
						case -22: l -= d;
								  break;
						case -21: resval = d != 0;
								  l /= d;
								  break;
						case  14: l = Math.max(l, d);
								  break;
						case  15: l = Math.min(l, d);
								  break;
						case  20: try {l=Math.pow(l, d); resval = !Double.isNaN(l);}
                                  catch(ArithmeticException e) {resval = false;}
								  break;
						case  21: l *= d;
								  break;
						case  22: l += d;
								  break;
					}
					pile[npile - 1] = l;
				}
			}
        }
   
		if (!resval) return Double.NaN;   //fonction non definie en x
		if (npile != 1){                  //erreur d'analyse
			erreur = true; 
			return Double.NaN;
		}
        return pile[0];
	} else {
      resval = false;       //liste vide
      return Double.NaN;
   }
 }


   // saisie des TextField

   private TextField ajoutf(Panel p, String s, double a) {
      Label l1 = new Label(s);
      l1.setFont(f);
      p.add(l1);
      TextField res = new TextField(Double.toString(a), 5);
      res.setFont(f);
      p.add(res);
      return res;
   }

   // lecture des parametres de l'applet

   private double gparm(String s, double x) {
      // A missing parameter gives null, which Double.parseDouble rejects with
      // NullPointerException, so the default x is kept. The same applies in standalone mode, where
      // there is no applet stub.
      try {x = Double.parseDouble(this.getParameter(s));}
      catch (NumberFormatException | NullPointerException e) {}
      return x;
   }
   private int gparmi(String s, int x) {
      try {x = Integer.parseInt(this.getParameter(s));}
      catch (NumberFormatException | NullPointerException e) {}
      return x;
   }


   public void init() {
      f = new Font("Arial", Font.PLAIN, 10);
      gristresclair = new Color(224, 224, 224);
      p = new Panel();
      p.setLayout(new GridLayout(2, 1));
      p.setBackground(Color.lightGray);
      this.add(p);
      Panel p1 = new Panel(), p2 = new Panel();
      p1.setBackground(Color.lightGray);
      p2.setBackground(Color.lightGray);
      p.add(p1);
      p.add(p2);
      p2.add(pe = new Button(""));
      pe.setFont(f);

      ux = gparm(sux, 200);
      uy = gparm(suy, 50);

      X0 = gparmi("XO", 160);
      Y0 = gparmi("YO", 350);
      R = new Repere(X0, Y0,520, 390, ux, uy);
      O = new pointlibre(0,0, "O", R);
      I = new pointlibre(1,1, "I", R);

      Label l = new Label("f (x) =");
      l.setFont(f);
      p1.add(l);
      p1.add(tf = new TextField(30));
      tf.setFont(f);

      // fixe les valeurs initiales pour a, b, ymin et ymax
      a = gparm("a", 0);
      b = gparm("b", 1);
      c = gparm("c", 0);
      d = gparm("d", 4);

      ta = ajoutf(p2, "a", a);
      tb = ajoutf(p2, "b", b);
      tc = ajoutf(p2, "c", c);
      td = ajoutf(p2, "d", d);

      pta = new pt(a, c, "a", R);
      ptb = new pt(b, c, "b", R);
      ptc = new pt(a, c, "c", R);
      ptd = new pt(a, d, "d", R);

      sa=new Segment(a, c, a, d, "", R);
      sb=new Segment(b, c, b, d, "", R);
      sc=new Segment(a, c, b, c, "", R);
      sd=new Segment(a, d, b, d, "", R);
      p2.add(ok = new Button("Ok"));
      ok.setFont(f);

      l=new Label("N =");
      l.setFont(f);
      p1.add(l);
      p1.add(tN = new TextField(5));
      tN.setFont(f);
      tN.setText("1000");
      
      p1.add(simul = new Button("simule"));
      simul.setFont(f);

      rnd = new Random();

      Yf = new int[R.XMAX];
      tf.setText("4/(x^2+1)");
      
      // When there is no "fonction" parameter, or no applet stub in standalone mode, nothing is
      // analysed and every column is marked -1 until a button is pressed.
      try {
         String var = getParameter("fonction");
         if (var == null || var.length() == 0) {
            for (int i=0; i<R.XMAX; i++) Yf[i] = -1;
         } else {
         // fixe la fonction initiale
            tf.setText(var);
            analyse();    // analyse la chaine de caracteres
            ccourbe();    // calcule les ordonnees de la courbe
         }
      }
      catch (NullPointerException e) {
         for (int i=0; i<R.XMAX ; i++) Yf[i] = -1; // lorsque aucune saisie
      }

      modepaint=1;      //image hors-champ pour le modepaint apres init
      addMouseMotionListener(this);
      addMouseListener(this);
      ok.addActionListener(this);
      pe.addActionListener(this);
      simul.addActionListener(this);
   }

   /**
    * Calling paint directly skips the background clear that update would otherwise do, which
    * avoids flicker.
    */
   public void update(Graphics g) {
      paint(g);      //evite l'effacement du fond (double buffering)
   }

   public void paint(Graphics g0) {
      // A new size needs a new image, so the frame takes the new width and height and every
      // ordinate is reset to -1. modepaint 0 then forces the curve to be recomputed.
      if (img == null || w != getSize().width || h != getSize().height) {
         w = getSize().width;
         h = getSize().height;
         img = createImage(w, h);
         g = img.getGraphics();
         R.Repere(R.X0,R.Y0,w,h,R.unitex,R.unitey);  //adapte le repere a la taille
         O.point(0,0);
         I.point(1,1);
         modepaint=0;
         Yf = new int[R.XMAX];
         for (int i=0; i<R.XMAX; i++) Yf[i] = -1;

      }
      
      g.setFont(f);
      g.setColor(Color.white);
      g.fillRect(0,0,R.XMAX,R.YMAX);                //efface l'image
      
      boolean retourpaint = modepaint == 2;         //signal retour-paint
      if (retourpaint) modepaint = 0;               //force le recalcul de la courbe
      
      if (modepaint == 0) {
         if (O.deplace || I.deplace) {
            // Dragging O moves the origin to O's pixel position.
            if (O.deplace) R.Repere( R.Iabs(O.x), R.Iord(O.y),
                          getSize().width, getSize().height, R.unitex, R.unitey);
               else {
                  double x=I.x, y=I.y;
                  if (x>0 && y>0) {
                    ux = R.Iabs(x)-R.X0;
                    uy = R.Y0-R.Iord(y);
                    R.Repere(R.X0, R.Y0, w, h, ux, uy);
                  }
               }
            O.point(0,0);
            I.point(1,1);
         }
         ccourbe();
      }
      
      if (modepaint >=0) {
      // modepaint : signal si affichage des elements du repere (negative)
         g.setColor(Color.red);
         R.trace(g);
         
         O.trace(g);
         I.trace(g);
         if (erreur) g.drawString("Erreur de syntaxe",2,getSize().height-10);
         else {
            g.setColor(Color.blue);
            for (int x=0; x<R.XMAX ; x++) {
               int y = Yf[x];
               g.drawLine(x, y, x, y);
            }
         }
         
	     g.setColor(Color.green);
        
		 // The four segments outline the sampling rectangle, and their pixel ends are recomputed
		 // because a, b, c, d or the frame may have changed.
		 sa.Segment(a, c, a, d);
         sb.Segment(b, c, b, d);
         sc.Segment(a, c, b, c);
         sd.Segment(a, d, b, d);
         sa.trace(g);
         sb.trace(g);
         sc.trace(g);
         sd.trace(g);
         
        pta.point(a, c);
		ptb.point(b, c);
		ptc.point(a, c);
		ptd.point(a, d);

        g.drawString("a",pta.X,pta.Y+10);
        g.drawString("b",ptb.X,ptb.Y+10);
        g.drawString("c",ptc.X-10,ptc.Y);
        g.drawString("d",ptd.X-10,ptd.Y);
         
         if (bsimul) {
            bsimul=false;             // une seule simulation par demande
            // The arrays are only reallocated when N exceeds their length. A smaller N reuses the
            // first N entries.
            if (N>0 && (xalea==null || N>xalea.length)) {  //agrandit les tableaux aleatoires
              xalea=new double[N];
              yalea=new double[N];
              balea=new boolean[N];
            }
            NN=0;                   // nb. de points sous la courbe
            Nsimul=N;
            for (int i=0; i<N ; i++) {    // cree les coordonnees aleatoires
                                    // puis reporte fonction+TRUE/FALSE
               double x=a + rnd.nextDouble()*(b-a);
               double y=c + rnd.nextDouble()*(d-c);
               xalea[i]=x; yalea[i]=y;
               double fx=image(x);
               if (resval)       {
                  balea[i]=y<fx;
                  if (balea[i]==true) {
                    NN++;             // NN nombre de points sous la courbe
                    g.setColor(Color.cyan);
                  } else g.setColor(Color.green);
                  g.fillRect(R.Iabs(x)-1, R.Iord(y)-1, 3,3);
                  // The image is copied after each point, so the points appear one by one.
                  g0.drawImage(img,0,0,this);   // double-buffering
               } else balea[i]=false; // f non definie en x: le point n'est pas sous la courbe

            }
         } else if (Nsimul>0 && xalea!=null && !glisse) {  // reutilisation de Nsimul
        // affichage des points de n points aleatoire
        // differencies par true/false dans le tableau de boolean
            g.setColor(Color.cyan);      // point sous la courbe
            for (int i=0; i<Nsimul ; i++)      // balea is true
              if (balea[i]==true)
                    g.fillRect(R.Iabs(xalea[i])-1, R.Iord(yalea[i])-1,3,3);
            g.setColor(Color.green);
            for (int i=0; i<Nsimul ; i++)
              if (balea[i]==false)
                    g.fillRect(R.Iabs(xalea[i])-1, R.Iord(yalea[i])-1,3,3);

         }

         if (Nsimul>0) {              // calcul de rapport n/N
                                     // par recherche des points sous la courbe (f(x)>y)
            g.setColor(Color.black);
            double r = (double)NN / Nsimul;
            g.drawString("n = "+Integer.toString(NN)+
              "; n / N = "+Double.toString(r)+
              "; n / N x |(b-a) (d-c)| = "+Double.toString(r*Math.abs((b-a)*(d-c))),2,getSize().height-20);
         }
      }

      g.setColor(Color.black);
      if (paffpan) {
         g.setColor(Color.black);
         g.fillRect(2,2,8,8);
         g.setColor(gristresclair);
         g.fillRect(2,2,7,7);
         g.setColor(Color.gray);
         g.fillRect(3,3,6,6);
         g.setColor(Color.lightGray);
         g.fillRect(3,3,5,5);
      }
      if (retourpaint) modepaint=1;     //reactive modepaint pour posMousetraitement
      g0.drawImage(img,0,0,this);
   }

   public void mouseClicked (MouseEvent e) {}
   public void mouseEntered (MouseEvent e) {}
   public void mouseExited (MouseEvent e) {}
   public void mousePressed(MouseEvent e) {
     e.consume();
      if (e.getX()<10 && e.getY()<10 && paffpan) {
         p.setVisible(true);
         paffpan=false;
      }
      if (O.zone(e.getX(),e.getY()) || I.zone(e.getX(),e.getY())) {
         modepaint=0;
         X=-1;
      }
   }

  public void mouseDragged(MouseEvent e) {
      e.consume();
      // Both points are passed the position, but only the point whose deplace flag is set moves.
      // It does not move outside the frame.
      O.bouge(e.getX(), e.getY());
      I.bouge(e.getX(), e.getY());
      glisse=true;
      repaint();
   }

   public void mouseReleased(MouseEvent e) {
      e.consume();
      O.deplace = I.deplace = false;
      modepaint=1;
      glisse=false;
      repaint();
   }

   public void mouseMoved(MouseEvent e) {
   }

   protected class pt {      // class de definition du point de l'ecran
      public String Nom;
      public Repere R;
      public double x, y;
      public int X, Y;
      public boolean defini;

      public pt(double x, double y, String Nom, Repere R) {
         this.Nom = Nom;
         this.R = R;
         this.x = x;
         this.y = y;
         majXY();
         defini = true;
      }
      public void majXY() {X=R.Iabs(x); Y=R.Iord(y);}
      public void trace(Graphics g) {
         if (defini) {
            g.fillRect(X-1,Y-1,3,3);
            if (Nom.length()!=0) g.drawString(Nom, X+3, Y-3);
         }
      }
      public void point(double x, double y) {
         this.x = x;
         this.y = y;
         majXY();
         defini = true;
      }
   }


   protected class pointlibre extends pt {     // class de definition du point O et I mobiles
      /**
       * These initializers run after the pt constructor, so X and Y already hold the pixel
       * position.
       */
      public int Xp = X, Yp = Y;     // Xp, Yp coord. precedentes.
      public boolean deplace = false;

      public pointlibre(double x, double y, String Nom, Repere R) {
         super(x, y, Nom, R);
      }

      public boolean zone(int X, int Y) {
         if ((deplace = X >= this.X - 2 && X <= this.X + 2 && Y >= this.Y-2 && Y <= this.Y + 2))
         {Xp = this.X;}
         Yp = this.Y;
         return deplace;
      }

      public void bouge(int X, int Y) {
       if (deplace && R.affiche(X,Y))
         {this.X = X; this.x = R.Abs(X);
         this.Y = Y; this.y = R.Ord(Y);}
      }
      public void point() {
         this.majXY();
         this.Xp = this.X;
         this.Yp = this.Y;
      }

   }


   protected class Repere {
       public int X0, Y0, XMAX, YMAX;
       public double unitex, unitey;

       public Repere(int X0, int Y0, int XMAX, int YMAX, double unitex, double unitey) {
          this.X0 = X0;
          this.Y0 = Y0;
          this.XMAX = XMAX;
          this.YMAX = YMAX;
          this.unitex=unitex;
          this.unitey=unitey;
       }

       public void trace(Graphics g) {
          int Ix=this.X0+(new Double(this.unitex)).intValue();
          int Yx=this.Y0-(new Double(this.unitey)).intValue();
          // Each axis and its one-unit tick are drawn only when they lie inside the frame.
          if (Y0>=0 && YMAX>=Y0) {
             g.drawLine(0, Y0, XMAX, this.Y0);      //axe des abscisses
             if (Ix>=0 && XMAX>=Ix)        // Ix dans le rectangle
                g.drawLine(Ix, Y0-2, Ix, Y0+2);         // encoche
          }
          if (X0>=0 && XMAX>=X0) {
             g.drawLine(X0, 0, X0, YMAX);
             if(Yx>=0 && YMAX>=Yx)        // Yx dans le rectangle
                 g.drawLine(X0-2, Yx, X0+2, Yx);
          }
       }

       public void cadre(Graphics g) {
          g.drawRect(0,0,XMAX-1, YMAX-1);
       }

       /**
        * These methods convert between units and pixels, with the y axis pointing up. The cast
        * truncates toward zero. Example: with X0 = 160 and unitex = 200, x = 0.5 gives 260. With
        * Y0 = 350 and unitey = 50, y = 4 gives 150.
        */
       public int Iabs(double a) {
          return (int) (a * this.unitex + this.X0);
       }

       public int Iord(double a) {
          return (int) (-a * this.unitey + this.Y0);
       }

       public double Abs(int X) {
          return (X - this.X0) / this.unitex;
       }

       public double Ord(int Y) {
          return (this.Y0 - Y) / this.unitey;
       }

       public boolean affiche(int X, int Y) {
          return X>=0 && X<=XMAX && Y>=0 && Y<=YMAX;
       }

       /**
        * This method, not the constructor, resets the frame in place, so O, I, the points and the
        * segments that share R see the change.
        */
       public void Repere(int X0,int Y0,int XMAX,int YMAX,double unitex,double unitey) {
          this.X0 = X0;
          this.Y0 = Y0;
          this.XMAX = XMAX;
          this.YMAX =YMAX;
          this.unitex=unitex;
          this.unitey=unitey;
       }
   }
   
   protected class Segment {
     public double Ax, Ay;
     public double Bx,By;
     public int AX, AY, BX, BY;
     public String Nom;
     public boolean defini;
    public Repere R;
    public Segment(double x1, double y1, 
                    double x2, double y2, 
                    String Nom,             // Nom est supplementaire
                    Repere R) {
       this.Nom=Nom;
       this.R=R;
       Segment(x1, y1, x2, y2);
    }
     public void trace(Graphics g) {
        if (defini == true) {
            g.drawLine(AX,AY,BX,BY);
            if (Nom.length() != 0) g.drawString(Nom,(AX+BX)/2+3,(AY+BY)/2-3);
        }
     }
     public void Segment(double x1, double y1, double x2, double y2) {
        defini=true;
        if (defini == true) {
            Ax=x1; Ay=y1; Bx=x2; By=y2;
            AX=R.Iabs(x1); AY=R.Iord(y1); BX=R.Iabs(x2); BY=R.Iord(y2);
        }
     }
  }


   // mode autonome

   public static void main(String[] argv) {
       integmc lintegmc = new integmc();
       lintegmc.init();
       lintegmc.start();
       Frame f = new Frame("integmc");
       f.addWindowListener(new fermer());
       f.add(lintegmc);
       f.setSize(520, 390);
       f.setVisible(true);
   }

   protected static final class fermer extends WindowAdapter {
       public void windowClosing(WindowEvent e) {
               System.exit(0);
       }
   }


   //informations sur l'applet

   public String getAppletInfo() {
      return "integmc v1 par m. Durand";
   }

   public void actionPerformed(ActionEvent e) {
      // All three buttons first accept the field values. Text that cannot be parsed keeps the
      // previous value, and a negative N is ignored. The fields are then rewritten with the
      // accepted values.
      if (e.getSource() == ok || e.getSource() == simul || e.getSource() == pe) {
         a = ltf(ta, a);
         b = ltf(tb, b);
         c = ltf(tc, c);
         d = ltf(td, d);
         int n=N;
         try {n = Integer.parseInt(tN.getText());}
         catch (NumberFormatException nfe) {}
         if (n>=0) N=n;
         ta.setText(Double.toString(a));
         tb.setText(Double.toString(b));
         tc.setText(Double.toString(c));
         td.setText(Double.toString(d));
         tN.setText(Integer.toString(N));
         
         R.Repere(R.X0, R.Y0, getSize().width, getSize().height, ux, uy);
         // replace I au point (1, 1)
         I.point(1, 1);
         if (e.getSource() == simul) bsimul=true;
           else if (e.getSource() == ok) {bsimul=true; N=0;}
           else if (e.getSource() == pe) {p.setVisible(false); paffpan=true;}
         
        // signale la possibilite d'un trace par analyse de la chaine saisie
        
         analyse();
         // Value 2 makes paint() recompute the curve once and then return to mode 1.
         modepaint=2;  // differencie le retour sur actionPerformed de Mousepressed
                  
         repaint();
      }
   }

   private double ltf(TextField tf, double x) {
      try     {x = new Double(tf.getText()).doubleValue();}
      catch (NumberFormatException nfe) {}
      return x;
   }

}
